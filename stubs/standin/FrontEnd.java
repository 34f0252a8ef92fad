// Stand-in for the bank's front-end machine (前置机): the API port and the signing port, state in
// memory, accounts and their opening ledger from a data file (stubs/bank-data.txt).
package standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class FrontEnd {
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** Payments by serial number: {STAT, message}. */
    private final Map<String, String[]> payments = new HashMap<>();
    private final KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    private final HttpServer api;
    private final ServerSocket signer;
    private int sequ;

    private static class Account {
        String currency;
        String name;
        BigDecimal balance;
        final List<Map<String, String>> rows = new ArrayList<>();
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public FrontEnd(Path data, int apiPort, int signPort) throws Exception {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("customer")) {
                passwords.put(f[1], f[2]);
            } else if (f[0].equals("account")) {
                Account account = new Account();
                account.currency = f[2];
                account.balance = new BigDecimal(f[3]);
                account.name = f[4];
                accounts.put(f[1], account);
            } else if (f[0].equals("ledger")) {
                book(accounts.get(f[1]), f[2], f[3], new BigDecimal(f[4]), f[5], f[6], f[7]);
            }
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        api = HttpServer.create(new InetSocketAddress(loopback, apiPort), 0);
        api.createContext("/HFYQService/APIReqServlet", this::serve);
        api.start();
        signer = new ServerSocket(signPort, 50, loopback);
        Thread thread = new Thread(this::sign);
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        FrontEnd frontEnd = new FrontEnd(Paths.get(args.length > 0 ? args[0] : "stubs/bank-data.txt"),
                args.length > 1 ? Integer.parseInt(args[1]) : 9080, args.length > 2 ? Integer.parseInt(args[2]) : 9081);
        System.out.println("front-end stand-in: API port " + frontEnd.apiPort() + ", signing port " + frontEnd.signPort());
    }

    public int apiPort() {
        return api.getAddress().getPort();
    }

    public int signPort() {
        return signer.getLocalPort();
    }

    public void stop() throws IOException {
        api.stop(0);
        signer.close();
    }

    private void book(Account account, String date, String jdfx, BigDecimal amount, String oppAccNo, String oppName, String note) {
        account.balance = "D".equals(jdfx) ? account.balance.subtract(amount) : account.balance.add(amount);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("HPDT", date);
        row.put("SEQU", String.format("%010d", ++sequ));
        row.put("JDFX", jdfx);
        row.put("FASE", amount.toPlainString());
        row.put("DFZH", oppAccNo);
        row.put("DFHM", oppName);
        row.put("ZHYE", account.balance.toPlainString());
        row.put("ZHAI", note);
        account.rows.add(row);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = Splitter.on('&').withKeyValueSeparator('=').split(exchange.getRequestURI().getQuery());
        Element result = new Element("opResult");
        String code = "0";
        String message;
        try {
            Element request = new SAXBuilder().build(new InputStreamReader(exchange.getRequestBody(), "GBK")).getRootElement();
            message = answer(query.get("opName"), query.get("dse_sessionId"), request, result);
        } catch (Refusal refusal) {
            code = refusal.code;
            message = refusal.getMessage();
        } catch (Exception e) {
            code = "E9999";
            message = "报文有误：" + e.getMessage();
        }
        Element opRep = new Element("opRep").addContent(new Element("retCode").setText(code))
                .addContent(new Element("errMsg").setText(message)).addContent(result);
        byte[] body = new XMLOutputter(Format.getRawFormat().setEncoding("GBK"))
                .outputString(new Document(new Element("Root").addContent(opRep))).getBytes("GBK");
        exchange.getResponseHeaders().set("content-type", "text/xml; charset=GBK");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private synchronized String answer(String op, String session, Element request, Element out) {
        Element head = request.getChild("opReq");
        Element p = head.getChild("reqParam");
        if ("logonOp".equals(op)) {
            if (!p.getChildText("PSWD").equals(passwords.get(head.getChildText("cstNo"))))
                throw new Refusal("E1001", "客户号或密码错误");
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.add(id);
            add(out, "sessionId", id);
            return "登录成功";
        }
        if (!sessions.contains(session))
            throw new Refusal("E1002", "会话无效，请重新登录");
        switch (op) {
            case "queryBalanceOp": {
                Account account = account(p.getChildText("ACNO"));
                add(out, "ACNO", p.getChildText("ACNO"));
                add(out, "BIZH", account.currency);
                add(out, "HUMI", "0");
                add(out, "CYER", account.balance.toPlainString());
                add(out, "AVBL", account.balance.toPlainString());
                add(out, "FAMT", "0.00");
                return "交易成功";
            }
            case "queryTranDetailOp": {
                String from = p.getChildText("QSRQ");
                String to = p.getChildText("ZZRQ");
                List<Map<String, String>> rows = account(p.getChildText("ACNO")).rows.stream()
                        .filter(r -> r.get("HPDT").compareTo(from) >= 0 && r.get("HPDT").compareTo(to) <= 0)
                        .collect(Collectors.toList());
                int begin = Math.min(Integer.parseInt(p.getChildText("turnPageBeginPos")) - 1, rows.size());
                int end = Math.min(begin + Integer.parseInt(p.getChildText("RNUM")), rows.size());
                add(out, "TTTS", String.valueOf(rows.size()));
                add(out, "FHTS", String.valueOf(end - begin));
                for (Map<String, String> r : rows.subList(begin, end)) {
                    Element row = new Element("row");
                    r.forEach((name, value) -> add(row, name, value));
                    out.addContent(row);
                }
                return "交易成功";
            }
            case "submitStepPayOp":
            case "outInCityPayOp":
            case "groupUpPayOp":
            case "groupDownPayOp": {
                String[] state = pay(head.getChildText("serialNo"), request.getChild("sign"), p);
                add(out, "STAT", state[0]);
                return state[1];
            }
            case "qryStepPayOp": {
                String[] state = payments.get(p.getChildText("OSNO"));
                if (state == null)
                    throw new Refusal("E3001", "原交易流水号不存在");
                add(out, "STAT", state[0]);
                return state[1];
            }
            default:
                throw new Refusal("E9001", "不支持的交易：" + op);
        }
    }

    private String[] pay(String serialNo, Element sign, Element p) {
        if (sign == null || Strings.isNullOrEmpty(sign.getChildText("signedData")))
            throw new Refusal("E2001", "缺少签名数据");
        if (payments.containsKey(serialNo))
            throw new Refusal("E2002", "流水号重复：" + serialNo);
        Account from = account(p.getChildText("ACNO"));
        BigDecimal amount = new BigDecimal(p.getChildText("TRAM"));
        String note = Strings.isNullOrEmpty(p.getChildText("USAG")) ? p.getChildText("REMK") : p.getChildText("USAG");
        String[] state;
        if ("1".equals(p.getChildText("ISNEEDDAUTH"))) {
            state = new String[]{"P", "待企业网银授权"};
        } else if (from.balance.compareTo(amount) < 0) {
            state = new String[]{"F", "账户余额不足"};
        } else {
            String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
            book(from, today, "D", amount, p.getChildText("OPAC"), p.getChildText("OPNM"), note);
            Account to = accounts.get(p.getChildText("OPAC"));
            if (to != null)
                book(to, today, "C", amount, p.getChildText("ACNO"), from.name, note);
            state = new String[]{"S", "交易成功"};
        }
        payments.put(serialNo, state);
        return state;
    }

    private Account account(String accNo) {
        Account account = accounts.get(accNo);
        if (account == null)
            throw new Refusal("E2003", "账号不存在：" + accNo);
        return account;
    }

    private static void add(Element parent, String name, String text) {
        parent.addContent(new Element(name).setText(text));
    }

    private void sign() {
        while (!signer.isClosed()) {
            try (Socket socket = signer.accept()) {
                Signature signature = Signature.getInstance("SHA256withRSA");
                signature.initSign(key.getPrivate());
                signature.update(ByteStreams.toByteArray(socket.getInputStream()));
                socket.getOutputStream().write(Base64.getEncoder().encode(signature.sign()));
            } catch (Exception e) {
                // closed, or a broken request: serve the next
            }
        }
    }
}
