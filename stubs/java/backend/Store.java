package backend;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's in-memory data, loaded from a JSON seed file whose keys are the field
 * names below. Handlers change it under the server's lock.
 */
public final class Store {
    public static final String MANAGER = "MANAGER";
    public static final String SALE = "SALE";
    public static final String MER = "MER";
    public static final String MAIN_MER = "MAIN_MER";
    public static final String MAINTAIN_MER = "MAINTAIN_MER";
    public static final String MAINTAIN_MANAGER = "MAINTAIN_MANAGER";

    /** An account of any role; merchants' owners carry the merId of their shop. */
    public static final class User {
        public int businessId;
        public String username;
        /** Lowercase hex MD5 of the password, as the app sends it. */
        public String passwordHash;
        public String role;
        public String contactTel;
        /** The person's name shown in lists (a salesperson's); unset, the account stands for it. */
        public String userName;
        public String merId;
        /** The MANAGER of a SALE, the MAINTAIN_MANAGER of a MAINTAIN_MER. */
        public Integer managerId;
        public String isChain = "0";
        public String isBindAlipay = "N";
        public int applyAuditCount;
        public BigDecimal feeRate = BigDecimal.ZERO;
        public String feeAuditStatus = "pass";
        public BigDecimal managerFeeRate = BigDecimal.ZERO;
        public String managerFeeAuditStatus = "pass";
        /** The contract numbers of the merchant's and the agent's fee-share applications. */
        public String feeContractNo = "";
        public String managerContractNo = "";
        /** The amount the account must keep, not withdrawable (shown as freezingAmount). */
        public BigDecimal reserve = BigDecimal.ZERO;
        /** The bound Alipay account and its holder's name (isBindAlipay "Y"), or null. */
        public String alipayAccount;
        public String alipayName;
    }

    /** A shop. Its terminals are those whose merId is its merId. */
    public static final class Merchant {
        public String merId;
        public int businessId;
        public String name;
        public String address;
        public String houseNumber;
        public String contact;
        public String contactTel;
        public double latitude;
        public double longitude;
        public String provinceName;
        public String cityName;
        public String county;
        public String town;
        public String shopTypeId;
        public String shopTypeName;
        public String businessStartTime;
        public String businessEndTime;
        public String perCapitaConsumption;
        public String chain = "0";
        public Integer mainStoreId;
        public Integer saleUserId;
        public Integer maintainerId;
        public boolean deleted;
    }

    /** A charging terminal with two ports; each port is "01" idle or "02" in use. */
    public static final class Terminal {
        public String terNumber;
        public String merId;
        public String port1;
        public String port2;
        public String port1State = "01";
        public String port2State = "01";
        public boolean online = true;
        /** Battery level, digits 0..100. */
        public String battery = "100";
        public String seat = "";
    }

    /**
     * One amount of money in the ledger, the source of every balance and income figure (computed
     * in {@link Ledger}). businessId is the beneficiary account: a shop's Merchant.businessId (a
     * merchant owner's account is its shop's), or a user's businessId for people (a chain head, a
     * maintainer). merId is the shop whose terminals earned it. The amount is income on its date;
     * a debit (e.g. a withdrawal) would be a negative amount, which counts in balances but not as
     * income. collectedTo, once set, is the account the money was moved into (a chain head
     * collecting its branches'); it still counts as businessId's income. The per-row figures are
     * those the app shows next to the amount.
     *
     * <p>In the seed an entry gives its day relative to the load date, so that the periods
     * (yesterday, this month, last month) stay meaningful: "daysAgo" (1 = yesterday), or
     * "monthsAgo" with "day" (that day of the month m months back). Without "amount" the amount
     * is computed from the figures ({@link Ledger#amountOf}).
     */
    public static final class LedgerEntry {
        public int businessId;
        public String merId;
        /** CHARGE: the terminal it was paid at. */
        public String terNumber;
        /** "yyyy-MM-dd". */
        public String date;
        /** "AD" ad revenue share, "MAINTAIN" maintenance fee, "CHARGE" charging income, "WITHDRAW" a withdrawal (negative). */
        public String kind;
        public BigDecimal amount;
        /** AD: the day's plays, unitPrice being the price of one play; divisionRate: the shop's share (fraction). */
        public int adPlayTimes;
        public BigDecimal divisionRate = BigDecimal.ZERO;
        /** MAINTAIN: the terminals' online rate (fraction); unitPrice: the day's fee at full settlement. */
        public BigDecimal onlineRate = BigDecimal.ZERO;
        public BigDecimal unitPrice = BigDecimal.ZERO;
        /** MAINTAIN of a maintainer: its terminals, the reward and fine of the day, why. */
        public int equNumber;
        public BigDecimal kpiProfit = BigDecimal.ZERO;
        public BigDecimal fineAmount = BigDecimal.ZERO;
        public String fineDesc = "";
        /** WITHDRAW: its state as shown, and when it was asked for (epoch ms; 0 in the seed: its date). */
        public String status;
        public long applyTime;
        public Integer collectedTo;
        Integer daysAgo;
        Integer monthsAgo;
        Integer day;
    }

    /** A shop type a merchant is filed under (a fixed reference list). */
    public static final class ShopType {
        public int id;
        public String name;
    }

    /** A photo of a merchant, of type Face, Env or Terminal; its bytes are the stored object at ossKey. */
    public static final class MerImage {
        public String imageId;
        public String merId;
        public String imageType;
        public String ossKey;
        /** Where the object is served: the stand-in's own address as the app reached it. */
        public String url;
    }

    /** A port of a merchant's terminal reported for repair. */
    public static final class RepairReport {
        public String portId;
        public String terNumber;
        public String merId;
        public String reason;
        public int reporterId;
        public long time;
    }

    /** An ad (promotion image) a user applied for: auditState "5" under review, "2" approved, "3" rejected. */
    public static final class AdPlan {
        public int planId;
        public int applicantId;
        /** "2" a merchant (MER), "1" anyone else. */
        public String applyUserType;
        public String brandADResourceType;
        /** The stored object of the image (see {@link #objects}). */
        public String ossKey;
        public String auditState;
    }

    /** Short-lived upload credentials handed out for the OSS stand-in. */
    public static final class UploadCredential {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public long expiresAt;
    }

    /** An SMS code sent for a purpose; it is used once and lasts five minutes. */
    public static final class SmsCode {
        final String key;
        final String purpose;
        final String code;
        final long expiresAt;

        SmsCode(String key, String purpose, String code, long expiresAt) {
            this.key = key;
            this.purpose = purpose;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public List<User> users = new ArrayList<>();
    public List<Merchant> merchants = new ArrayList<>();
    public List<Terminal> terminals = new ArrayList<>();
    public List<ShopType> shopTypes = new ArrayList<>();
    public List<LedgerEntry> ledger = new ArrayList<>();
    public List<MerImage> images = new ArrayList<>();
    public List<RepairReport> repairReports = new ArrayList<>();
    public List<AdPlan> adPlans = new ArrayList<>();
    /** The OSS stand-in's objects by key, as uploaded. */
    public final transient Map<String, byte[]> objects = new HashMap<>();
    final transient List<UploadCredential> uploadCredentials = new ArrayList<>();

    private final transient Map<String, Integer> sessions = new HashMap<>();
    private final transient List<SmsCode> codes = new ArrayList<>();
    private final transient SecureRandom random = new SecureRandom();

    /**
     * Loads the seed; the images it names (ads and merchant photos) are stored from the files under
     * objects/ beside it, by their keys.
     */
    public static Store load(File seed) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            Ledger.dateSeed(store.ledger, LocalDate.now());
            File objects = new File(seed.getAbsoluteFile().getParentFile(), "objects");
            List<String> keys = new ArrayList<>();
            store.adPlans.forEach(plan -> keys.add(plan.ossKey));
            store.images.forEach(image -> keys.add(image.ossKey));
            for (String key : keys) {
                File object = new File(objects, key);
                if (object.isFile()) {
                    store.objects.put(key, Files.readAllBytes(object.toPath()));
                }
            }
            return store;
        }
    }

    User userByToken(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : user(id);
    }

    public User user(int businessId) {
        for (User user : users) {
            if (user.businessId == businessId) {
                return user;
            }
        }
        return null;
    }

    public User userByName(String name) {
        for (User user : users) {
            if (name.equals(user.username) || name.equals(user.contactTel)) {
                return user;
            }
        }
        return null;
    }

    String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.businessId);
        return token;
    }

    public Merchant merchant(String merId) {
        for (Merchant merchant : merchants) {
            if (!merchant.deleted && merchant.merId.equals(merId)) {
                return merchant;
            }
        }
        return null;
    }

    public Terminal terminal(String terNumber) {
        for (Terminal terminal : terminals) {
            if (terminal.terNumber.equals(terNumber)) {
                return terminal;
            }
        }
        return null;
    }

    public List<Terminal> terminalsOf(String merId) {
        List<Terminal> list = new ArrayList<>();
        for (Terminal terminal : terminals) {
            if (merId.equals(terminal.merId)) {
                list.add(terminal);
            }
        }
        return list;
    }

    /** Sends (records and logs) a new six-digit code for the key and purpose. */
    public String sendCode(String key, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.add(new SmsCode(key, purpose, code, System.currentTimeMillis() + 5 * 60 * 1000));
        System.out.println("[sms] " + purpose + " code for " + key + ": " + code);
        return code;
    }

    /** The code last sent for the key and purpose, as the user's phone would show it. */
    public String lastCode(String key, String purpose) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i).key.equals(key) && codes.get(i).purpose.equals(purpose)) {
                return codes.get(i).code;
            }
        }
        return null;
    }

    /** True, and the code is spent, when it was sent for the key and purpose and is still valid. */
    boolean useCode(String key, String purpose, String code) {
        for (SmsCode sent : codes) {
            if (sent.key.equals(key) && sent.purpose.equals(purpose) && sent.code.equals(code)
                    && sent.expiresAt > System.currentTimeMillis()) {
                codes.remove(sent);
                return true;
            }
        }
        return false;
    }

    /** A new password of letters and digits, 8 long. */
    String newPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            password.append(letters.charAt(random.nextInt(letters.length())));
        }
        for (int i = 0; i < 3; i++) {
            password.append(random.nextInt(10));
        }
        return password.toString();
    }
}
