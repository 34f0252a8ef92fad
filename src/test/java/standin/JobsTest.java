/*
 * Tests each job of the bank plug-in end to end by running Host commands (meta, config, balance,
 * detail, pay, querypay) against a FrontEnd built from the data file. Every test gets its own
 * FrontEnd, built in start and stopped in stop, and the host settings are loaded from
 * host.properties with the port and signPort rewritten to the ones FrontEnd reports. Money tests
 * chain calls: a payment changes balances that a later balance or detail call reads back, so their
 * expected numbers follow from the data file's opening balances.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank.PayPacker;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.PaymentInfo.State;
import kd.ebg.egf.common.exception.EBServiceException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job through the host stand-in, against a front-end stand-in with the data file's state. */
class JobsTest {
    /**
     * The group and sub accounts that the data file funds: GROUP opens at 97130.50 and SUB at
     * 23000.00, which is 23100.00 minus the 100.00 paid to it in sameBankPaymentMovesTheMoney.
     */
    private static final String GROUP = "8530001001";
    private static final String SUB = "8530001002";
    /**
     * Full class names of the payment services, compared with the first element that a pay job
     * returns.
     */
    private static final String SAME = "kd.ebg.aqap.banks.hfb.dc.services.payment.samebank.PaymentImpl";
    private static final String OTHER = "kd.ebg.aqap.banks.hfb.dc.services.payment.otherbank.PaymentImpl";
    private static final String ALLOCATION = "kd.ebg.aqap.banks.hfb.dc.services.payment.allocation.PaymentImpl";

    /**
     * JUnit builds a new test instance for each test method, so a setting one test changes is
     * reloaded fresh for the next.
     */
    private final Properties settings = new Properties();
    private FrontEnd frontEnd;

    @BeforeEach
    void start() throws Exception {
        frontEnd = new FrontEnd(Paths.get("stubs/bank-data.txt"), 0, 0);
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/host.properties"))) {
            settings.load(in);
        }
        // The host must reach the ports FrontEnd actually opened, so the values read from the file
        // are overwritten.
        settings.setProperty("port", String.valueOf(frontEnd.apiPort()));
        settings.setProperty("signPort", String.valueOf(frontEnd.signPort()));
    }

    @AfterEach
    void stop() throws Exception {
        frontEnd.stop();
    }

    /**
     * A new Host for every job, so each job sees the settings as the test has changed them so far.
     */
    private List<Object> run(String... args) throws Exception {
        return new Host(settings).run(args);
    }

    private BigDecimal balance(String accNo) throws Exception {
        return ((BalanceInfo) run("balance", accNo).get(0)).getCurrentBalance();
    }

    /** Pays, checks the service that paid, and gives the payment's state. */
    private PaymentInfo pay(String service, String kind, String from, String to, String amount) throws Exception {
        // The arguments are kind, payer, payee, amount, payee name and purpose; the result holds
        // the paying service's class name first and the PaymentInfo second.
        List<Object> out = run("pay", kind, from, to, amount, "收款人", "用途");
        assertEquals(service, out.get(0));
        return (PaymentInfo) out.get(1);
    }

    @Test
    void meta() throws Exception {
        String meta = run("meta").toString();
        assertTrue(meta.contains("(HFB_DC, HFB), HTTP, GBK"));
        assertTrue(meta.contains("key=ORAG_PWD, name=客户初始密码, desc=由银行分配的初始密码") && meta.contains("type=password"));
        assertTrue(meta.contains("key=signPort") && meta.contains("type=integer"));
        // The platform takes the first service whose match accepts a payment, so the order of the
        // three names is part of what is checked.
        assertTrue(meta.contains(SAME + ", " + ALLOCATION + ", " + OTHER));
        assertTrue(meta.contains("detail unique rule: {accNo=String, HPDT=String, SEQU=String, JDFX=String, FASE=String}"));
    }

    @Test
    void configReadsTheBankLoginsSettingsAndPushChannel() throws Exception {
        assertTrue(run("config").contains("getPayMethod = 0, popResult = 1, isAllocationToCompanyPay = false, isMasterPush = true"));
        settings.setProperty("HFB_DC_AUTHER", "1");
        // With the key removed, popResult still reads 1.
        settings.remove("postscript_or_purpose");
        settings.setProperty("hfb_dc_isallocationtocompany", "company");
        settings.setProperty("receipt_push_channel", "SLAVE");
        List<Object> config = run("config");
        assertTrue(config.contains("RECEIPT_FORMAT = FILE  回单获取方式"));
        assertTrue(config.contains("getPayMethod = 1, popResult = 1, isAllocationToCompanyPay = true, isMasterPush = false"));
    }

    @Test
    void balance() throws Exception {
        assertEquals(new BigDecimal("97130.50"), balance(GROUP));
    }

    @Test
    void detailReadsEveryPageOnceAndAnEmptyRange() throws Exception {
        List<Object> rows = run("detail", GROUP, "2026-11-01", "2026-11-30");
        assertEquals(12, rows.size());
        // The first space-separated field of a row is its key of account, date, sequence,
        // direction and amount; twelve distinct keys for twelve rows show that no row was read
        // twice.
        assertEquals(12, rows.stream().map(r -> r.toString().split(" ")[0]).distinct().count());
        assertTrue(rows.get(0).toString().startsWith("8530001001|20261102|0000000001|C|5000.00  "));
        assertTrue(rows.get(11).toString().contains("amount=1500.00, cdFlag=D, oppAccNo=6222021011, oppAccName=烟台国税, balance=97130.50, explanation=税款"));
        assertEquals(0, run("detail", GROUP, "2026-10-01", "2026-10-31").size());
    }

    @Test
    void sameBankPaymentMovesTheMoney() throws Exception {
        assertEquals(State.SUCCESS, pay(SAME, "same", GROUP, SUB, "100.00").getState());
        assertEquals(new BigDecimal("97030.50"), balance(GROUP));
        assertEquals(new BigDecimal("23100.00"), balance(SUB));
    }

    @Test
    void otherBankPayment() throws Exception {
        assertEquals(State.SUCCESS, pay(OTHER, "other", GROUP, "6222021001", "50.00").getState());
        assertEquals(new BigDecimal("97080.50"), balance(GROUP));
        run("pay", "other", GROUP, "6222021001", "1.00", "Yantai East Trading", "Nov goods");
        String today = LocalDate.now().toString();
        // A payment's detail is dated today, so it is searched for in today's range; 97080.50 -
        // 1.00 = 97079.50, the balance left after both payments.
        assertTrue(run("detail", GROUP, today, today).toString().contains("oppAccName=Yantai East Trading, balance=97079.50, explanation=Nov goods"));
    }

    @Test
    void allocationPaymentsUpAndDown() throws Exception {
        assertEquals(State.SUCCESS, pay(ALLOCATION, "up", SUB, GROUP, "10.00").getState());
        assertEquals(State.SUCCESS, pay(ALLOCATION, "down", GROUP, SUB, "30.00").getState());
        // SUB goes 23000.00 - 10.00 up + 30.00 down = 23020.00.
        assertEquals(new BigDecimal("23020.00"), balance(SUB));
    }

    @Test
    void paymentStatus() throws Exception {
        // The bank's serial number returned by pay is what querypay looks the payment up by.
        String serialNo = pay(SAME, "same", GROUP, SUB, "1.00").getBankDetailSeqID();
        assertEquals(State.SUCCESS, ((PaymentInfo) run("querypay", "same", serialNo).get(0)).getState());
    }

    @Test
    void allocationGoesToCompanyInterfacesWhenSetSo() throws Exception {
        settings.setProperty("hfb_dc_isallocationtocompany", "company");
        // pay asserts the paying service, so with the company setting both allocations must be
        // paid by the same-bank service rather than the allocation one.
        pay(SAME, "up", SUB, GROUP, "10.00");
        pay(SAME, "down", GROUP, SUB, "10.00");
    }

    @Test
    void authorisationLeavesThePaymentProcessing() throws Exception {
        settings.setProperty("HFB_DC_AUTHER", "1");
        PaymentInfo payment = pay(SAME, "same", GROUP, SUB, "100.00");
        assertEquals(State.PROCESSING, payment.getState());
        assertEquals(State.PROCESSING, ((PaymentInfo) run("querypay", "same", payment.getBankDetailSeqID()).get(0)).getState());
        // The authorised payment has not been carried out yet, so GROUP keeps its opening
        // 97130.50.
        assertEquals(new BigDecimal("97130.50"), balance(GROUP));
    }

    @Test
    void popResultDecidesUsagAndRemark() {
        PaymentInfo payment = new PaymentInfo();
        payment.setBankDetailSeqID("1");
        payment.setAmount(BigDecimal.ONE);
        payment.setExplanation("用途");
        settings.setProperty("postscript_or_purpose", "2");
        // Constructing a Host without running a job is enough here: packPay reads the settings the
        // constructor applies. With value 2 the purpose goes into USAG and REMK stays empty; with
        // 3 it moves to REMK.
        new Host(settings);
        assertTrue(PayPacker.packPay(Arrays.asList(payment)).contains("<USAG>用途</USAG><REMK></REMK><IFFT>0</IFFT><ISNEEDDAUTH>0</ISNEEDDAUTH>"));
        settings.setProperty("postscript_or_purpose", "3");
        new Host(settings);
        assertTrue(PayPacker.packPay(Arrays.asList(payment)).contains("<USAG></USAG><REMK>用途</REMK>"));
        // The other-bank interface packs one payment at a time, so two payments raise an
        // exception.
        EBServiceException batch = assertThrows(EBServiceException.class, () -> PayPacker.packPay(Arrays.asList(payment, payment)));
        assertEquals("银行的'行外转账交易'接口不支持批量", batch.getMessage());
    }

    @Test
    void bankErrorsReachTheCaller() throws Exception {
        // SUB holds 23000.00, so paying 99999.00 fails with the bank's message while the call
        // itself returns normally.
        PaymentInfo poor = pay(SAME, "same", SUB, GROUP, "99999.00");
        assertEquals(State.FAIL, poor.getState());
        assertEquals("账户余额不足", poor.getBankMsg());
        assertEquals("账号不存在：8530009999", pay(SAME, "same", "8530009999", GROUP, "1.00").getBankMsg());
        // Balance, status and login failures are thrown instead, with the bank's code and text
        // after 原因.
        assertEquals("余额查询失败，原因：E2003,账号不存在：8530009999",
                assertThrows(EBServiceException.class, () -> balance("8530009999")).getMessage());
        assertEquals("付款状态查询失败，原因：E3001,原交易流水号不存在",
                assertThrows(EBServiceException.class, () -> run("querypay", "same", "1")).getMessage());
        // A wrong initial password fails at login, before any balance request is made.
        settings.setProperty("ORAG_PWD", "wrong");
        assertEquals("登录前置机失败，原因：E1001,客户号或密码错误",
                assertThrows(EBServiceException.class, () -> balance(GROUP)).getMessage());
    }
}
