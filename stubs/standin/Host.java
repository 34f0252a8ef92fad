// Stand-in for the Kingdee EBG platform's host program, the start: it loads the plug-in as the platform
// does, sets the current bank login from a settings file (stubs/host.properties), runs one job and
// prints its result.
package standin;

import java.beans.PropertyDescriptor;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import com.google.common.collect.Maps;

import kd.ebg.aqap.banks.hfb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.hfb.dc.HfbDcMateDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.model.bank.BankAcnt;

public class Host {
    private final HfbDcMateDataImpl meta = new HfbDcMateDataImpl();
    private final EBContext context = EBContext.getContext();

    public Host(Properties settings) {
        meta.baseConfigInit();
        meta.metaDataInit();
        context.setCharset(meta.getCharSet());
        context.setBankLoginID(settings.getProperty("bankLoginID"));
        context.setCustomID(settings.getProperty("customID"));
        context.setBankParameters(Maps.fromProperties(settings));
        context.setThrowableAfterSend(null);
    }

    /** Usage: Host meta | config | balance ACNO [CUR] | detail ACNO FROM TO [CUR]
     *  | pay same|other|up|down ACNO OPAC AMOUNT NAME [NOTE [BANK CNAPS]] | querypay same|other|up|down SERIAL */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s %5$s%6$s%n");
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("settings", "stubs/host.properties")))) {
            settings.load(in);
        }
        // -DKEY=VALUE overrides a setting for this run
        settings.stringPropertyNames().forEach(k -> settings.setProperty(k, System.getProperty(k, settings.getProperty(k))));
        try {
            new Host(settings).run(args).forEach(System.out::println);
        } catch (EBServiceException e) {
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
    }

    public List<Object> run(String... a) throws Exception {
        List<Object> out = new ArrayList<>();
        switch (a.length == 0 ? "" : a[0]) {
            case "meta":
                out.add(meta.getBankName() + " " + meta.getBankVersionName() + " (" + meta.getBankVersionID() + ", "
                        + meta.getBankShortName() + "), " + meta.getExchangeProtocol() + ", " + meta.getCharSet());
                out.addAll(meta.getBankLoginBanksConfig());
                out.addAll(meta.getBasicConfigSupplement());
                meta.getBizImplClasses().forEach(c -> out.add(c.getName()));
                out.add("detail number rule: " + meta.getDetailNoRule());
                out.add("detail unique rule: " + meta.getDetailUniqueRule());
                break;
            case "config":
                BankPropertyConfig config = meta.getPropertyConfig();
                out.add(config.getConfigName() + " (" + config.getBankVersionID() + ")");
                for (PropertyConfigItem item : config.getAllPropertyConfigItems())
                    out.add(item.getKey() + " = " + item.getCurrentValue() + "  " + item.getMlName());
                out.add("getPayMethod = " + BankBusinessConfig.getPayMethod() + ", popResult = " + BankBusinessConfig.popResult()
                        + ", isAllocationToCompanyPay = " + BankBusinessConfig.isAllocationToCompanyPay()
                        + ", isMasterPush = " + BankBusinessConfig.isMasterPush(context.getBankLoginID(), context.getCustomID()));
                break;
            case "balance":
                out.addAll(service(IBalance.class, s -> true)
                        .balance(new BankBalanceRequest(new BankAcnt(a[1]), arg(a, 2, "CNY"))).getBalances());
                break;
            case "detail":
                BankDetailRequest request = new BankDetailRequest(new BankAcnt(a[1]), arg(a, 4, "CNY"),
                        LocalDate.parse(a[2]), LocalDate.parse(a[3]));
                List<DetailInfo> details = request.getEndDate().isBefore(LocalDate.now())
                        ? service(IHisDetail.class, s -> true).hisDetail(request).getDetails()
                        : service(IDetail.class, s -> true).detail(request).getDetails();
                for (DetailInfo detail : details)
                    out.add(uniqueKey(detail) + "  " + detail);
                break;
            case "pay":
            case "querypay":
                PaymentInfo payment = new PaymentInfo();
                payment.set2SameBank(!"other".equals(a[1]));
                payment.setUseCode("up".equals(a[1]) ? UseConvertor.UP : "down".equals(a[1]) ? UseConvertor.DOWN : null);
                IPay pay = service(IPay.class, s -> s.match(payment));
                List<PaymentInfo> payments = Collections.singletonList(payment);
                if ("querypay".equals(a[0])) {
                    payment.setBankDetailSeqID(a[2]);
                    out.addAll(pay.defaultQueryClass().getDeclaredConstructor().newInstance()
                            .queryPay(new BankPayRequest(payments)).getPaymentInfos());
                    break;
                }
                payment.setBankDetailSeqID(Sequence.gen14Sequence());
                payment.setAccNo(a[2]);
                payment.setIncomeAccNo(a[3]);
                payment.setAmount(new BigDecimal(a[4]));
                payment.setIncomeAccName(a[5]);
                payment.setExplanation(arg(a, 6, ""));
                payment.setIncomeBankName(arg(a, 7, ""));
                payment.setIncomeCnaps(arg(a, 8, ""));
                out.add(pay.getClass().getName());
                out.addAll(pay.pay(new BankPayRequest(payments)).getPaymentInfos());
                if (context.getThrowableAfterSend() != null)
                    out.add("after send: " + context.getThrowableAfterSend());
                break;
            default:
                throw new IllegalArgumentException("commands: meta, config, balance, detail, pay, querypay");
        }
        return out;
    }

    /** The first service class of the plug-in that is of this type and matches, as the platform picks it. */
    private <T> T service(Class<T> type, Predicate<T> match) throws ReflectiveOperationException {
        for (Class<?> c : meta.getBizImplClasses()) {
            if (type.isAssignableFrom(c)) {
                T service = type.cast(c.getDeclaredConstructor().newInstance());
                if (match.test(service))
                    return service;
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " service matches");
    }

    /** The row's key by getDetailUniqueRule(): each named field, a bank field or else a DetailInfo property. */
    private String uniqueKey(DetailInfo detail) throws Exception {
        List<String> values = new ArrayList<>();
        for (String name : meta.getDetailUniqueRule().keySet())
            values.add(String.valueOf(detail.getBankFields().containsKey(name) ? detail.getBankFields().get(name)
                    : new PropertyDescriptor(name, DetailInfo.class).getReadMethod().invoke(detail)));
        return String.join("|", values);
    }

    private static String arg(String[] a, int i, String otherwise) {
        return a.length > i ? a[i] : otherwise;
    }
}
