package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Small working replacement of the app's HTTP server (the real one can't be had here): the 31 form
 * POSTs of com.ralvovex.android.http.API, one context each under /api/, answered as
 * {"code","msg","data"} with "10000" ok, "10001" WeChat account not bound, "10002" token not the
 * user's latest and "10003" refused (msg says why). Data lives in memory and every answer is
 * computed from what was sent and stored; a fresh server has no users and empty lists. Only the
 * server's own configuration is built in: banks, consume types and ratios, withdrawal limits, the
 * renewal fee and the referral commissions.
 *
 * The app's https://api.online.example/api/ reaches it through the JVM properties
 * https.proxyHost=127.0.0.1 and https.proxyPort=tunnelPort(): a CONNECT tunnel to an HTTPS twin of
 * the server, whose self-signed certificate for api.online.example (made at run time) the client
 * trusts through javax.net.ssl.trustStore=trustStore(). Plain http:// (images, outside clients)
 * comes through http.proxyHost=127.0.0.1 and http.proxyPort=port() (absolute-URI requests, mapped by
 * path). SMS codes are not sent: each one is written to stdout as "SMS code for 13800000000: 123456"
 * and kept for lastCode(). Run alone: java -cp gson-2.7.jar:classes stubserver.ApiServer [port]
 * (default 8050; the tunnel on port + 1).
 */
public class ApiServer {
    // 服务端配置
    static final int PAGE_SIZE = 10;
    static final BigDecimal RENEW_FEE = new BigDecimal("688");
    static final int YEAR = 365 * 86400;
    static final int DIRECT_COMMISSION = 100, INDIRECT_COMMISSION = 50;
    static final int CASH_MIN = 200, CASH_MAX = 50000, CASH_FEE = 0;
    static final String SUBSIDY_RATIO = "0.05", SCORE_RATIO = "0.1", CASH_RATIO = "0.01";
    static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "招商银行", "中国邮政储蓄银行", "兴业银行", "中信银行", "浦发银行"};
    static final String[] CONSUMES = {"餐饮", "购物", "娱乐", "住宿", "出行", "其他"};
    static final String WX_APP_ID = "YOUR_WX_APP_ID", WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";

    /** The user record; field names and types are those of models.UserInfo. */
    static class User {
        String malladdress, mallname, mallcity, redpakvalue, cashpwd, cashmoney, commission, performance,
                todcommission, totalcommission, yesdcommission, invitecode, cardid, openid, location,
                businessname, userid, address, area, balance, bankcard, cardnum, city, contracttimestr,
                createtimestr, email, fatherid, headimg, id, nickname, phone, province, realname, sign,
                status, token, validendstr, validstartstr;
        int mallstatus, isredpak, showredpak, daytime, voucherleft, validstart, validend, isrealname,
                contracttime, contractleftdays, daycommission, daycashmoney, dayperformance, daycashnum,
                commissionlevel, time, access, createtime, cashnum, childrens, customers, daychildrens,
                daycustomers, level;
        transient String password, cashPassword, unionid;
    }

    /** A withdrawal account (models.BankCardInfo). */
    static class Card {
        String id, userid, bankcard, bankname, cardname, city, cityStr, branch;
        int cardtype, isdefault;
    }

    static class Owned {
        transient String owner;
    }

    /** A voucher or a withdrawal (models.SubsidyInfo). */
    static class Rec extends Owned {
        String id, subsidy, money, points, businessname, address, city, titude, consumetype, consumdate,
                bankcard, bankname, objection = "", imgs = "", remark = "";
        int status;
        long createtime;
    }

    /** A renewal record (the items of xuyuelist). */
    static class Renewal extends Owned {
        long createtime, starttime, endtime;
    }

    static class Commission extends Owned {
        boolean direct;
        int amount, time;
    }

    /** A refusal, answered as the envelope with this code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    interface Api {
        JsonObject call(Map<String, String> f);
    }

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private final ZoneId mZone = ZoneId.systemDefault();
    private HttpServer mServer;
    // TLS side: the same contexts over HTTPS, reached through the CONNECT listener mTunnel
    static final String HOST = "api.online.example";
    public static final String STORE_PASSWORD = "changeit";
    private static File sKeyStore, sTrustStore;
    private HttpsServer mTls;
    private ServerSocket mTunnel;
    private final ExecutorService mPipes = new ThreadPoolExecutor(0, 64, 10, TimeUnit.SECONDS, new SynchronousQueue<>(), r -> {
        Thread t = new Thread(r, "ApiServer tunnel");
        t.setDaemon(true);
        return t;
    });
    private int mSeq = 1000;

    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();    // phone -> code not yet used
    private final Map<String, String> mSent = new HashMap<>();     // phone -> last code sent
    private final List<Card> mCards = new ArrayList<>();
    private final List<Rec> mVouchers = new ArrayList<>();
    private final List<Rec> mWithdrawals = new ArrayList<>();
    private final List<Renewal> mRenewals = new ArrayList<>();
    private final List<Commission> mCommissions = new ArrayList<>();
    private final List<String[]> mOrders = new ArrayList<>();      // no, userid, channel, amount, time
    private final List<String[]> mAdvices = new ArrayList<>();     // userid, content, time
    private String mLatestVersion, mLatestUrl;
    private int mLatestUpstatus = 2, mCheckstatus = 1;

    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.mTls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.mTls.setHttpsConfigurator(new HttpsConfigurator(tls()));
        Map<String, Api> routes = s.routes();
        for (Map.Entry<String, Api> e : routes.entrySet()) {
            s.mServer.createContext("/api/" + e.getKey(), ex -> s.serve(ex, e.getValue()));
            s.mTls.createContext("/api/" + e.getKey(), ex -> s.serve(ex, e.getValue()));
        }
        s.mServer.start();
        s.mTls.start();
        s.mTunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(s::accept, "ApiServer CONNECT");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8050);
        System.out.println("ApiServer listening on 127.0.0.1:" + s.port() + " (http proxy), 127.0.0.1:"
                + s.tunnelPort() + " (https proxy, trust store " + trustStore() + ", password " + STORE_PASSWORD + ")");
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public int tunnelPort() {
        return mTunnel.getLocalPort();
    }

    public void stop() {
        close(mTunnel);
        mServer.stop(0);
        mTls.stop(0);
        mPipes.shutdown();
    }

    /** PKCS12 trust store holding the server's certificate; made once per JVM with its key store. */
    public static synchronized File trustStore() throws IOException {
        if (sTrustStore == null) {
            File dir = Files.createTempDirectory("apiserver").toFile();
            File key = new File(dir, "key.p12"), trust = new File(dir, "trust.p12");
            dir.deleteOnExit();
            key.deleteOnExit();
            trust.deleteOnExit();
            try {
                // self-signed key for api.online.example, by the JDK's own keytool
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", key.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-alias", HOST,
                        "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST, "-validity", "30")
                        .redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                if (p.waitFor() != 0) throw new IOException("keytool: " + out);
                KeyStore ts = KeyStore.getInstance("PKCS12");
                ts.load(null, null);
                ts.setCertificateEntry(HOST, KeyStore.getInstance(key, STORE_PASSWORD.toCharArray()).getCertificate(HOST));
                try (OutputStream os = new FileOutputStream(trust)) {
                    ts.store(os, STORE_PASSWORD.toCharArray());
                }
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
            sKeyStore = key;
            sTrustStore = trust;
        }
        return sTrustStore;
    }

    /** The server side of TLS, with the key made by trustStore(). */
    private static SSLContext tls() throws IOException {
        try {
            char[] pw = STORE_PASSWORD.toCharArray();
            trustStore();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(KeyStore.getInstance(sKeyStore, pw), pw);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Takes CONNECT requests until stop(); each tunnel gets a thread from mPipes (or is closed when all are busy). */
    private void accept() {
        while (true) {
            Socket c;
            try {
                c = mTunnel.accept();
            } catch (IOException e) {
                return;
            }
            try {
                mPipes.execute(() -> tunnel(c));
            } catch (RejectedExecutionException e) {
                close(c);
            }
        }
    }

    /**
     * Reads the request head up to the blank line, answers 200 and relays bytes both ways to the HTTPS
     * port (whatever host is named: only api.online.example passes the client's certificate check).
     */
    private void tunnel(Socket c) {
        Socket up = null;
        try {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0 || head.length() > 8192) throw new IOException("no request head");
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) throw new IOException("not a CONNECT: " + head);
            up = new Socket("127.0.0.1", mTls.getAddress().getPort());
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket s = up;
            mPipes.execute(() -> pipe(s, c));
            pipe(c, up);
        } catch (IOException | RejectedExecutionException e) {
            close(c);
            close(up);
        }
    }

    /** Copies a's input to b until either ends, then closes both. */
    private static void pipe(Socket a, Socket b) {
        try {
            a.getInputStream().transferTo(b.getOutputStream());
        } catch (IOException ignored) {
        } finally {
            close(a);
            close(b);
        }
    }

    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    // 测试用: 用户在应用里做不到的事
    public synchronized String lastCode(String phone) {
        return mSent.get(phone);
    }

    public synchronized void setBalance(String phone, String money) {
        User u = byPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        u.balance = fmt(new BigDecimal(money));
    }

    public synchronized void setLatestVersion(String version, String url, int upstatus) {
        mLatestVersion = version;
        mLatestUrl = url;
        mLatestUpstatus = upstatus;
    }

    public synchronized void setCheckstatus(int checkstatus) {
        mCheckstatus = checkstatus;
    }

    private Map<String, Api> routes() {
        Map<String, Api> r = new LinkedHashMap<>();
        r.put("login/sendmsg", this::sendmsg);
        r.put("login/register", this::register);
        r.put("login/login", this::login);
        r.put("login/refresh", f -> ok("", view(authed(f), true)));
        r.put("login/modifypwd", this::modifypwd);
        r.put("login/modifyuser", this::modifyuser);
        r.put("info/modifycashpwd", this::modifycashpwd);
        r.put("info/saveadvice", this::saveadvice);
        r.put("info/iswx", this::iswx);
        r.put("info/wxband", this::wxband);
        r.put("info/realname", this::realname);
        r.put("extra/getbanks", f -> ok("", obj("banks", list(BANKS.length, i -> obj("name", BANKS[i])))));
        r.put("info/querybankcards", this::querybankcards);
        r.put("info/addcashcard", this::addcashcard);
        r.put("info/addotherpays", this::addotherpays);
        r.put("info/setdefaultcard", this::setdefaultcard);
        r.put("info/delcashcard", this::delcashcard);
        r.put("info/tocash", this::tocash);
        r.put("info/cash", this::cash);
        r.put("info/cashlist", this::cashlist);
        r.put("info/getconsumetype", f -> ok("", obj("consumes",
                list(CONSUMES.length, i -> obj("id", "" + (i + 1), "name", CONSUMES[i])),
                "subsidyRatio", SUBSIDY_RATIO, "scoreRatio", SCORE_RATIO, "cashRatio", CASH_RATIO)));
        r.put("info/uploadvoucher", this::uploadvoucher);
        r.put("info/voucherlist", this::voucherlist);
        r.put("info/voucherdetail", this::voucherdetail);
        r.put("info/introducelist", this::introducelist);
        r.put("info/commissionlist", this::commissionlist);
        r.put("info/xuyuelist", f -> ok("", page(mine(mRenewals, authed(f)), f)));
        r.put("info/saveorder", f -> order(f, false));
        r.put("info/savewxorder", f -> order(f, true));
        r.put("info/queryapp", this::queryapp);
        r.put("info/openmall", this::openmall);
        return r;
    }

    private void serve(HttpExchange ex, Api api) throws IOException {
        if (!ex.getRequestURI().getPath().equals(ex.getHttpContext().getPath())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        JsonObject answer;
        synchronized (this) {
            try {
                answer = api.call(form);
            } catch (Fail e) {
                answer = envelope(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope("10003", "服务器错误", null);
            }
        }
        byte[] body = mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /*************** 登录注册 ****************/

    private JsonObject sendmsg(Map<String, String> f) {
        String phone = f(f, "phone");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        boolean known = byPhone(phone) != null;
        if ("1".equals(f(f, "isregister")) && known) throw refuse("该手机号已注册");
        if ("0".equals(f(f, "isregister")) && !known) throw refuse("该手机号未注册");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        mSent.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private JsonObject register(Map<String, String> f) {
        String phone = f(f, "phone");
        if (byPhone(phone) != null) throw refuse("该手机号已注册");
        User father = inviter(f(f, "invitecode"));
        checkPassword(f(f, "password"));
        checkCode(phone, f(f, "captcha"));
        newUser(phone, f(f, "password"), father);
        return ok("注册成功", null);
    }

    private JsonObject login(Map<String, String> f) {
        User u = byPhone(f(f, "phone"));
        if (u == null) throw refuse("该手机号未注册");
        if (u.password == null || !u.password.equals(f(f, "password"))) throw refuse("密码错误");
        return ok("登录成功", view(signIn(u), true));
    }

    private JsonObject modifypwd(Map<String, String> f) {
        User u = byPhone(f(f, "phone"));
        if (u == null) throw refuse("该手机号未注册");
        checkPassword(f(f, "password"));
        checkCode(u.phone, f(f, "captcha"));
        u.password = f(f, "password");
        return ok("密码修改成功", null);
    }

    private JsonObject modifyuser(Map<String, String> f) {
        User u = authed(f);
        String value = f(f, "value");
        switch (f(f, "type")) {
            case "1":
                if (value.isEmpty()) throw refuse("昵称不能为空");
                u.nickname = value;
                break;
            case "2":
                if (!value.isEmpty() && !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refuse("邮箱格式不正确");
                u.email = value;
                break;
            case "3":
                u.address = value;
                break;
            case "4":
                u.sign = value;
                break;
            default:
                throw refuse("未知的修改类型");
        }
        return ok("修改成功", null);
    }

    /** The withdraw password itself stays here; the user record only says "1" (set) or "" (not set). */
    private JsonObject modifycashpwd(Map<String, String> f) {
        User u = authed(f);
        if (!u.phone.equals(f(f, "phone"))) throw refuse("手机号与账号不符");
        if (f(f, "password").length() < 6) throw refuse("提现密码需达到6位");
        checkCode(u.phone, f(f, "captcha"));
        u.cashPassword = f(f, "password");
        return ok("提现密码设置成功", null);
    }

    private JsonObject saveadvice(Map<String, String> f) {
        User u = authed(f);
        if (f(f, "content").isEmpty()) throw refuse("请输入反馈内容");
        mAdvices.add(new String[]{u.id, f(f, "content"), "" + now()});
        return ok("感谢您的反馈", null);
    }

    /*************** 微信 ****************/

    private JsonObject iswx(Map<String, String> f) {
        User u = byOpenid(f(f, "openid"));
        if (u == null) throw new Fail("10001", "微信未绑定");
        return ok("登录成功", view(signIn(u), true));
    }

    /** Creates the account (password, invite code) or binds the WeChat account to the existing phone. */
    private JsonObject wxband(Map<String, String> f) {
        String phone = f(f, "phone"), openid = f(f, "openid");
        if (openid.isEmpty()) throw refuse("微信授权信息缺失");
        if (byOpenid(openid) != null) throw refuse("该微信已绑定其他账号");
        if (!phone.matches("1\\d{10}")) throw refuse("手机号格式不正确");
        User u = byPhone(phone);
        if (u == null) {
            User father = inviter(f(f, "invitecode"));
            checkPassword(f(f, "password"));
            checkCode(phone, f(f, "captcha"));
            u = newUser(phone, f(f, "password"), father);
        } else {
            if (u.openid != null) throw refuse("该手机号已绑定微信");
            checkCode(phone, f(f, "captcha"));
        }
        u.openid = openid;
        u.unionid = f(f, "unionid");
        if (empty(u.nickname)) u.nickname = f(f, "nickname");
        if (empty(u.headimg)) u.headimg = f(f, "headimg");
        return ok("绑定成功", view(signIn(u), true));
    }

    /*************** 实名与提现账户 ****************/

    private JsonObject realname(Map<String, String> f) {
        User u = authed(f);
        if (u.isrealname == 1) throw refuse("您已完成实名认证");
        String type = f(f, "cardtype"), bankcard = f(f, "bankcard").replace(" ", "");
        if (!type.equals("1") && !type.equals("2")) throw refuse("请选择银行卡");
        if (f(f, "realname").isEmpty()) throw refuse("请输入真实姓名");
        if (!f(f, "cardnum").matches("\\d{15}|\\d{17}[\\dXx]")) throw refuse("身份证号格式不正确");
        if (!bankcard.matches("\\d{12,19}")) throw refuse("银行卡号格式不正确");
        checkCode(f(f, "phone"), f(f, "captcha"));
        u.isrealname = 1;
        u.realname = f(f, "realname");
        u.cardnum = f(f, "cardnum");
        u.bankcard = bankcard;
        u.city = f(f, "city");
        u.address = f(f, "address");
        Card c = cardByNumber(u, bankcard);
        if (c == null) c = addCard(u, Integer.parseInt(type), bankcard, f(f, "bankname"), f(f, "city"), f(f, "branch"));
        makeDefault(u, c);
        return ok("实名认证成功", null);
    }

    /** Status "2" (withdraw list): bank cards, then the WeChat and Alipay entries, unlinked ones without id or account. */
    private JsonObject querybankcards(Map<String, String> f) {
        User u = authed(f);
        List<Object> list = new ArrayList<>();
        for (Card c : mCards)
            if (c.userid.equals(u.id) && c.cardtype <= 2) list.add(c);
        for (int type = 3; type <= 4; type++) {
            Card c = account(u, type);
            if (c != null) list.add(c);
            else if ("2".equals(f(f, "status"))) list.add(obj("bankname", type == 3 ? "微信" : "支付宝", "cardtype", type, "isdefault", 0));
        }
        return ok("", obj("cards", list));
    }

    private JsonObject addcashcard(Map<String, String> f) {
        User u = authed(f);
        String number = f(f, "banknum").replace(" ", "");
        if (f(f, "bankname").isEmpty()) throw refuse("请选择所属银行");
        if (!number.matches("\\d{12,19}")) throw refuse("银行卡号格式不正确");
        if (cardByNumber(u, number) != null) throw refuse("该银行卡已添加");
        return ok("添加成功", addCard(u, 2, number, f(f, "bankname"), f(f, "city"), f(f, "branch")));
    }

    /** One WeChat (3) and one Alipay (4) account per user; a second one replaces the account number. */
    private JsonObject addotherpays(Map<String, String> f) {
        User u = authed(f);
        int type = "3".equals(f(f, "cardtype")) ? 3 : "4".equals(f(f, "cardtype")) ? 4 : 0;
        if (type == 0) throw refuse("未知的账户类型");
        String number = f(f, "banknum");
        if (number.length() < 2) throw refuse("请输入正确的账号");
        Card c = account(u, type);
        if (c != null) c.bankcard = number;
        else c = addCard(u, type, number, type == 3 ? "微信" : "支付宝", "", "");
        return ok("保存成功", c);
    }

    private JsonObject setdefaultcard(Map<String, String> f) {
        User u = authed(f);
        makeDefault(u, card(u, f(f, "bankcard")));
        return ok("设置成功", null);
    }

    private JsonObject delcashcard(Map<String, String> f) {
        User u = authed(f);
        mCards.remove(card(u, f(f, "bankcardid")));
        return ok("删除成功", null);
    }

    private JsonObject tocash(Map<String, String> f) {
        User u = authed(f);
        Map<String, Object> d = obj("balance", u.balance, "points", fmt(sum(mine(mVouchers, u), v -> v.points)),
                "cashMin", CASH_MIN, "cashMax", CASH_MAX, "cashFee", CASH_FEE, "ratio", CASH_RATIO);
        Card c = defaultCard(u);
        if (c != null)
            d.putAll(obj("bankcardid", c.id, "bankcard", c.bankcard, "bankname", c.bankname, "cardtype", c.cardtype));
        return ok("", d);
    }

    /**
     * Pays to the user's default account: it is the one tocash reported, and choosing another account
     * in the app makes that one the default (the bankcard id the app sends stays the one tocash gave).
     * p_key is the app's copy of the "password set" mark and is not a secret; the password is checked.
     */
    private JsonObject cash(Map<String, String> f) {
        User u = authed(f);
        if (u.cashPassword == null) throw refuse("请先设置提现密码");
        if (!u.cashPassword.equals(f(f, "password"))) throw refuse("提现密码错误");
        BigDecimal money = money(f(f, "money"));
        if (money == null || money.signum() <= 0) throw refuse("请输入正确的提现金额");
        if (money.compareTo(BigDecimal.valueOf(CASH_MIN)) < 0 || money.compareTo(BigDecimal.valueOf(CASH_MAX)) > 0)
            throw refuse("单笔提现金额需在" + CASH_MIN + "-" + CASH_MAX + "元之间");
        if (money.compareTo(new BigDecimal(u.balance)) > 0) throw refuse("余额不足");
        Card c = defaultCard(u);
        if (c == null) throw refuse("请先选择提现方式");
        u.balance = fmt(new BigDecimal(u.balance).subtract(money));
        Rec w = rec(u);
        w.money = fmt(money);
        w.bankcard = c.bankcard;
        w.bankname = c.bankname;
        mWithdrawals.add(w);
        return ok("提现申请已提交", null);
    }

    private JsonObject cashlist(Map<String, String> f) {
        List<Rec> mine = mine(mWithdrawals, authed(f));
        return ok("", obj("page", page(mine, f), "total", sum(mine, w -> w.money).intValue()));
    }

    /*************** 补贴凭证 ****************/

    private JsonObject uploadvoucher(Map<String, String> f) {
        User u = authed(f);
        if (f(f, "businessname").isEmpty()) throw refuse("请填写商家名称");
        if (f(f, "address").isEmpty()) throw refuse("请选择消费地点");
        if (!f(f, "consumetype").matches("\\d+") || Integer.parseInt(f(f, "consumetype")) < 1
                || Integer.parseInt(f(f, "consumetype")) > CONSUMES.length) throw refuse("请选择消费类别");
        BigDecimal money = money(f(f, "money"));
        if (money == null || money.signum() <= 0) throw refuse("请输入正确的消费金额");
        Rec v = rec(u);
        v.money = fmt(money);
        v.subsidy = fmt(money.multiply(new BigDecimal(SUBSIDY_RATIO)));
        v.points = fmt(money.multiply(new BigDecimal(SCORE_RATIO)));
        v.businessname = f(f, "businessname");
        v.address = f(f, "address");
        v.city = f(f, "city");
        v.titude = f(f, "titude");
        v.consumetype = f(f, "consumetype");
        v.consumdate = f(f, "consumdate");
        v.bankcard = f(f, "bankcard");
        v.imgs = f(f, "imgurl");
        mVouchers.add(v);
        return ok("上传成功", v);
    }

    private JsonObject voucherlist(Map<String, String> f) {
        List<Rec> mine = mine(mVouchers, authed(f));
        return ok("", obj("page", page(mine, f), "totalsubsidy", fmt(sum(mine, v -> v.subsidy)),
                "total", mine.size(), "totalpoints", fmt(sum(mine, v -> v.points))));
    }

    private JsonObject voucherdetail(Map<String, String> f) {
        String token = f(f, "token");
        User u = mUsers.values().stream().filter(x -> token.equals(x.token)).findFirst()
                .orElseThrow(() -> new Fail("10002", "登录已失效,请重新登录"));
        for (Rec v : mVouchers)
            if (v.id.equals(f(f, "voucherid")) && v.owner.equals(u.id)) return ok("", v);
        throw refuse("记录不存在");
    }

    /*************** 推广 ****************/

    /** Status "1": users who registered with this user's invite code; "0": the users they brought in. */
    private JsonObject introducelist(Map<String, String> f) {
        User u = authed(f);
        List<User> direct = children(List.of(u)), indirect = children(direct);
        List<JsonObject> rows = new ArrayList<>();
        for (User x : "1".equals(f(f, "status")) ? direct : indirect) rows.add(0, view(x, false));
        return ok("", returnInfo(u, rows, f, direct.size(), indirect.size()));
    }

    /**
     * What renewals of referred users earned this user, one row per day (daytime, daycommission,
     * childrens = renewals that day), newest first. Status "0" direct, "1" indirect: the reverse of
     * introducelist, as UserActivationFragment sends it.
     */
    private JsonObject commissionlist(Map<String, String> f) {
        User u = authed(f);
        boolean direct = "0".equals(f(f, "status"));
        TreeMap<Long, User> days = new TreeMap<>(Collections.reverseOrder());
        for (Commission c : mine(mCommissions, u)) {
            if (c.direct != direct) continue;
            User row = days.computeIfAbsent(dayStart(c.time), d -> new User());
            row.daytime = (int) dayStart(c.time);
            row.daycommission += c.amount;
            row.childrens++;
        }
        List<User> directChildren = children(List.of(u));
        return ok("", returnInfo(u, new ArrayList<>(days.values()), f, directChildren.size(), children(directChildren).size()));
    }

    private Map<String, Object> returnInfo(User u, List<?> rows, Map<String, String> f, int customers, int childrens) {
        return obj("totalCount", "" + rows.size(), "totalPage", "" + (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "totalcustomers", "" + customers, "totalchildrens", "" + childrens,
                "total", fmt(sum(mine(mCommissions, u), c -> c.amount)), "page", page(rows, f));
    }

    /*************** 续期 ****************/

    /** State "1" with enough balance pays from it (data null); otherwise an unpaid order to pay elsewhere. */
    private JsonObject order(Map<String, String> f, boolean wx) {
        User u = authed(f);
        BigDecimal balance = new BigDecimal(u.balance);
        if ("1".equals(f(f, "state")) && balance.compareTo(RENEW_FEE) >= 0) {
            u.balance = fmt(balance.subtract(RENEW_FEE));
            renew(u);
            return ok("续期成功", null);
        }
        String no = "R" + next(), time = "" + now(), amount = RENEW_FEE.setScale(2).toPlainString();
        mOrders.add(new String[]{no, u.id, wx ? "wx" : "alipay", amount, time});
        // The Alipay SDK's app payment takes a signed order string that carries app_id, method,
        // charset, sign_type, version and sign, with the trade fields inside biz_content. This one
        // puts out_trade_no, total_amount, subject and timestamp at the top level and has no
        // signature.
        if (!wx)
            return ok("", obj("orderstring", query(obj("out_trade_no", no, "total_amount", amount,
                    "subject", "会员续期", "timestamp", time))));
        Map<String, Object> pay = obj("appid", WX_APP_ID, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "package", "Sign=WXPay", "partnerid", WX_PARTNER_ID, "prepayid", "wx" + no, "timestamp", time);
        // WeChat Pay's MD5 signature is taken over the sorted parameters with "&key=" and the
        // merchant API key appended. This one hashes the parameters alone, which are in
        // alphabetical order only because obj() keeps the order they were written in.
        pay.put("sign", md5(query(pay)));
        return ok("", pay);
    }

    /** Adds a year, records the renewal and the referrers' commissions (credited to their balance). */
    private void renew(User u) {
        int now = now(), start = Math.max(now, u.validend);
        if (u.validend <= now) u.validstart = now;
        u.validend = start + YEAR;
        Renewal r = new Renewal();
        r.owner = u.id;
        r.createtime = now;
        r.starttime = start;
        r.endtime = u.validend;
        mRenewals.add(r);
        User father = u.fatherid == null ? null : mUsers.get(u.fatherid);
        if (father != null) {
            earn(father, true, DIRECT_COMMISSION);
            if (father.fatherid != null && mUsers.containsKey(father.fatherid))
                earn(mUsers.get(father.fatherid), false, INDIRECT_COMMISSION);
        }
    }

    private void earn(User u, boolean direct, int amount) {
        Commission c = new Commission();
        c.owner = u.id;
        c.direct = direct;
        c.amount = amount;
        c.time = now();
        mCommissions.add(c);
        u.balance = fmt(new BigDecimal(u.balance).add(BigDecimal.valueOf(amount)));
    }

    /*************** 其他 ****************/

    private JsonObject queryapp(Map<String, String> f) {
        String asked = f(f, "version");
        boolean newer = mLatestVersion != null && !mLatestVersion.equals(asked);
        return ok("", obj("checkstatus", mCheckstatus, "upstatus", newer ? mLatestUpstatus : 2,
                "version", newer ? mLatestVersion : asked, "url", newer ? mLatestUrl : "",
                "content", newer ? "发现新版本 " + mLatestVersion : ""));
    }

    private JsonObject openmall(Map<String, String> f) {
        User u = authed(f);
        if (f(f, "businessname").isEmpty()) throw refuse("请填写店铺名称");
        if (f(f, "location").isEmpty()) throw refuse("请选择店铺所在城市");
        if (f(f, "address").isEmpty()) throw refuse("请填写店铺详细地址");
        u.mallname = u.businessname = f(f, "businessname");
        u.mallcity = u.location = f(f, "location");
        u.malladdress = f(f, "address");
        u.mallstatus = 1;
        return ok("提交成功", null);
    }

    /*************** 帮助 ****************/

    private User newUser(String phone, String password, User father) {
        User u = new User();
        u.id = next();
        u.phone = phone;
        u.password = password;
        u.balance = "0";
        u.mallstatus = -1; // 未申请开店
        u.fatherid = father == null ? null : father.id;
        u.createtime = now();
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(mRandom.nextInt(chars.length())));
            u.invitecode = sb.toString();
        } while (inviterOrNull(u.invitecode) != null);
        mUsers.put(u.id, u);
        return u;
    }

    private User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u;
    }

    /** The user of userid, if token is that user's latest; else 10002. */
    private User authed(Map<String, String> f) {
        User u = mUsers.get(f(f, "userid"));
        if (u == null || u.token == null || !u.token.equals(f(f, "token")))
            throw new Fail("10002", "登录已失效,请重新登录");
        return u;
    }

    /** Fills the computed fields and returns the record as JSON (without token for other users). */
    private JsonObject view(User u, boolean withToken) {
        int now = now();
        long today = dayStart(now);
        List<User> direct = children(List.of(u)), indirect = children(direct);
        u.customers = direct.size();
        u.childrens = indirect.size();
        u.daycustomers = (int) direct.stream().filter(x -> x.createtime >= today).count();
        u.daychildrens = (int) indirect.stream().filter(x -> x.createtime >= today).count();
        BigDecimal total = BigDecimal.ZERO, tod = BigDecimal.ZERO, yesd = BigDecimal.ZERO;
        for (Commission c : mine(mCommissions, u)) {
            BigDecimal a = BigDecimal.valueOf(c.amount);
            total = total.add(a);
            if (c.time >= today) tod = tod.add(a);
            else if (c.time >= today - 86400) yesd = yesd.add(a);
        }
        u.commission = u.totalcommission = fmt(total);
        u.todcommission = fmt(tod);
        u.yesdcommission = fmt(yesd);
        u.status = u.validend > now ? "1" : "0";
        u.contractleftdays = u.validend > now ? (u.validend - now + 86399) / 86400 : 0;
        u.cashpwd = u.cashPassword == null ? "" : "1";
        u.userid = u.id;
        u.createtimestr = date(u.createtime);
        u.validstartstr = date(u.validstart);
        u.validendstr = date(u.validend);
        JsonObject o = mGson.toJsonTree(u).getAsJsonObject();
        if (!withToken) o.remove("token");
        return o;
    }

    private List<User> children(List<User> fathers) {
        List<String> ids = fathers.stream().map(x -> x.id).collect(Collectors.toList());
        return mUsers.values().stream().filter(x -> ids.contains(x.fatherid)).collect(Collectors.toList());
    }

    private User byPhone(String phone) {
        return mUsers.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
    }

    private User byOpenid(String openid) {
        return openid.isEmpty() ? null
                : mUsers.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
    }

    private User inviterOrNull(String code) {
        return mUsers.values().stream().filter(x -> x.invitecode.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    /** The invite code's owner; none for an empty code, refused for an unknown one. */
    private User inviter(String code) {
        if (code.isEmpty()) return null;
        User u = inviterOrNull(code);
        if (u == null) throw refuse("邀请码不存在");
        return u;
    }

    private void checkPassword(String password) {
        if (password.length() < 6) throw refuse("密码长度不能少于6位");
    }

    /** A code is good for one use, for the phone it was sent to. */
    private void checkCode(String phone, String captcha) {
        if (captcha.isEmpty() || !captcha.equals(mCodes.get(phone))) throw refuse("验证码错误");
        mCodes.remove(phone);
    }

    private Card addCard(User u, int type, String number, String bankname, String city, String branch) {
        Card c = new Card();
        c.id = next();
        c.userid = u.id;
        c.cardtype = type;
        c.bankcard = number;
        c.bankname = c.cardname = bankname;
        c.city = c.cityStr = city;
        c.branch = branch;
        c.isdefault = defaultCard(u) == null ? 1 : 0;
        mCards.add(c);
        return c;
    }

    private Card card(User u, String id) {
        for (Card c : mCards)
            if (c.id.equals(id) && c.userid.equals(u.id)) return c;
        throw refuse("该提现账户不存在");
    }

    private Card cardByNumber(User u, String number) {
        for (Card c : mCards)
            if (c.userid.equals(u.id) && c.cardtype <= 2 && c.bankcard.equals(number)) return c;
        return null;
    }

    private Card account(User u, int type) {
        for (Card c : mCards)
            if (c.userid.equals(u.id) && c.cardtype == type) return c;
        return null;
    }

    private Card defaultCard(User u) {
        for (Card c : mCards)
            if (c.userid.equals(u.id) && c.isdefault == 1) return c;
        return null;
    }

    private void makeDefault(User u, Card card) {
        for (Card c : mCards)
            if (c.userid.equals(u.id)) c.isdefault = c == card ? 1 : 0;
    }

    private Rec rec(User u) {
        Rec r = new Rec();
        r.owner = u.id;
        r.id = next();
        r.createtime = now();
        return r;
    }

    /** This user's records, newest first. */
    private <T extends Owned> List<T> mine(List<T> all, User u) {
        List<T> list = new ArrayList<>();
        for (T t : all)
            if (t.owner.equals(u.id)) list.add(0, t);
        return list;
    }

    /** Sums an amount over records, leaving out rejected vouchers and withdrawals. */
    private static <T> BigDecimal sum(List<T> records, Function<T, Object> amount) {
        BigDecimal s = BigDecimal.ZERO;
        for (T r : records)
            if (!(r instanceof Rec && ((Rec) r).status < 0)) s = s.add(new BigDecimal("" + amount.apply(r)));
        return s;
    }

    /** One page of `curpage` (1-based, PAGE_SIZE items); past the end it is empty. */
    private Map<String, Object> page(List<?> all, Map<String, String> f) {
        int page = f(f, "curpage").matches("\\d+") ? Math.max(1, Integer.parseInt(f(f, "curpage"))) : 1;
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return obj("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
    }

    private JsonObject ok(String msg, Object data) {
        return envelope("10000", msg, data);
    }

    private JsonObject envelope(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : mGson.toJsonTree(data));
        return o;
    }

    private static Fail refuse(String msg) {
        return new Fail("10003", msg);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(int n, IntFunction<Object> item) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(item.apply(i));
        return l;
    }

    private static String query(Map<String, Object> params) {
        return params.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode("" + e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String f(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "0", "688", "12.5": two decimals at most, no trailing zeros. */
    private static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private String next() {
        return String.valueOf(++mSeq);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private long dayStart(long secs) {
        return Instant.ofEpochSecond(secs).atZone(mZone).toLocalDate().atStartOfDay(mZone).toEpochSecond();
    }

    private String date(int secs) {
        return secs == 0 ? null : Instant.ofEpochSecond(secs).atZone(mZone).toLocalDate().toString();
    }
}
