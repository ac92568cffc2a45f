package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Merchant;
import backend.Store.Terminal;
import backend.Store.User;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The endpoints of the backend stand-in, grouped by what they serve. */
final class Routes {
    static final int PAGE_SIZE = 10;

    private Routes() {
    }

    static void register(BackendServer server) {
        account(server);
        homes(server);
        MerchantRoutes.register(server);
        TerminalRoutes.register(server);
        SalesRoutes.register(server);
        OnlineRoutes.register(server);
        ChainRoutes.register(server);
        ImageRoutes.register(server);
        WalletRoutes.register(server);
        OwnerRoutes.register(server);
        AdRoutes.register(server);
    }

    /** Log in, reset a forgotten password by SMS code, change the password. */
    private static void account(BackendServer server) {
        server.route("POST", "merchantController/login", false, call -> {
            User user = call.store.userByName(call.required("username", "请输入账号"));
            if (user == null || !user.passwordHash.equalsIgnoreCase(call.required("password", "请输入密码"))) {
                throw new ApiError(400, "账号或密码错误");
            }
            call.message = "登录成功";
            return userInfo(user, call.store.openSession(user));
        });
        server.route("POST", "merchantController/reset/pwd/validateCode", false, call -> {
            String phone = call.required("phoneNumber", "请输入手机号");
            if (call.store.userByName(phone) == null) {
                throw new ApiError(400, "该手机号未注册");
            }
            call.store.sendCode(phone, "RESET_PWD");
            call.message = "验证码已发送";
            return null;
        });
        server.route("POST", "merchantController/reset/pwd", false, call -> {
            String phone = call.required("phoneNumber", "请输入手机号");
            User user = call.store.userByName(phone);
            if (user == null || !call.store.useCode(phone, "RESET_PWD", call.required("validateCode", "请输入验证码"))) {
                throw new ApiError(400, "验证码错误或已过期");
            }
            String password = call.store.newPassword();
            user.passwordHash = md5(password);
            call.message = "密码已重置为 " + password + "，请登录后修改";
            return null;
        });
        server.route("POST", "merchantController/modify/pwd", true, call -> {
            if (!call.user.username.equals(call.param("username"))) {
                throw new ApiError(400, "只能修改自己的密码");
            }
            call.user.passwordHash = call.required("newPwd", "请输入新密码");
            call.message = "密码修改成功，请牢记新密码";
            return null;
        });
    }

    /** What each role's home screen loads when it opens. */
    private static void homes(BackendServer server) {
        // MAIN_MER: its branch stores.
        server.route("POST", "merchantController/api/chain/merchant/list", true, call -> {
            int mainStoreId = id(call, "mainStoreId");
            String name = call.param("merchantName") == null ? "" : call.param("merchantName");
            List<Merchant> branches = new ArrayList<>();
            for (Merchant merchant : call.store.merchants) {
                if (!merchant.deleted && Integer.valueOf(mainStoreId).equals(merchant.mainStoreId)
                        && merchant.name.contains(name)) {
                    branches.add(merchant);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Merchant branch : page(branches, call.page())) {
                rows.add(map("id", branch.businessId, "code", branch.merId, "name", branch.name,
                        "address", branch.address, "deviceCount", call.store.terminalsOf(branch.merId).size(),
                        "balance", Ledger.held(call.store, branch.businessId),
                        "imageCount", ImageRoutes.imagesOf(call.store, branch.merId, null).size(),
                        "imageUrl", ImageRoutes.cover(call.store, branch.merId)));
            }
            return rows;
        });
        // MAINTAIN_MANAGER: its maintainers with the state of the terminals they look after.
        server.route("GET", "merchantController/api/manager/maintain/maintainer/list", true, call -> {
            int managerId = id(call, "maintainId");
            if (managerId != call.user.businessId) {
                throw new ApiError(400, "无权查看该账号的运营业务员");
            }
            List<Terminal> all = new ArrayList<>();
            List<Object> maintainers = new ArrayList<>();
            List<User> staff = new ArrayList<>();
            for (User user : call.store.users) {
                if (Store.MAINTAIN_MER.equals(user.role) && Integer.valueOf(managerId).equals(user.managerId)) {
                    staff.add(user);
                    all.addAll(maintainedTerminals(call.store, user));
                }
            }
            for (User user : page(staff, call.page())) {
                List<Terminal> terminals = maintainedTerminals(call.store, user);
                maintainers.add(map("id", user.businessId, "name", SalesRoutes.displayName(user), "deviceCount", terminals.size(),
                        "phone", user.contactTel, "onlineRate", percent(onlineRate(terminals))));
            }
            return map("totalEquNumber", all.size(), "totalOnlineRate", percent(onlineRate(all)),
                    "maintainers", maintainers);
        });
    }

    // ---- views of the data, as the app's classes read them

    static Map<String, Object> userInfo(User user, String token) {
        return map("username", user.username, "userToken", token, "userRole", user.role,
                "isBindAlipay", user.isBindAlipay, "merId", user.merId, "contactTel", user.contactTel,
                "applyAuditCount", user.applyAuditCount, "feeAuditStatus", user.feeAuditStatus,
                "feeRate", user.feeRate, "managerFeeAuditStatus", user.managerFeeAuditStatus,
                "managetFeeRate", user.managerFeeRate, "businessId", String.valueOf(user.businessId),
                "isChain", user.isChain);
    }

    static Map<String, Object> merchantInfo(Store store, Merchant merchant) {
        List<Terminal> terminals = store.terminalsOf(merchant.merId);
        Merchant head = null;
        if (merchant.mainStoreId != null) {
            User owner = store.user(merchant.mainStoreId);
            head = owner == null ? null : store.merchant(owner.merId);
        }
        return map("id", merchant.merId, "name", merchant.name, "address", merchant.address,
                "deviceCount", terminals.size(), "usingCount", count(terminals, Routes::isInUse),
                "emptyChargeCount", count(terminals, t -> "0".equals(t.battery)),
                "errorCount", count(terminals, Routes::isAbnormal),
                "imageCount", ImageRoutes.imagesOf(store, merchant.merId, null).size(),
                "imageUrl", ImageRoutes.cover(store, merchant.merId),
                "contact", merchant.contact, "contactTel", merchant.contactTel, "merTypeId", merchant.shopTypeId,
                "typeName", merchant.shopTypeName, "houseNumber", merchant.houseNumber,
                "businessStartTime", merchant.businessStartTime, "businessEndTime", merchant.businessEndTime,
                "perCapitaConsumption", merchant.perCapitaConsumption, "mainMerFlag", "1".equals(merchant.chain) ? 1 : 0,
                "mainMerId", merchant.mainStoreId == null ? 0 : merchant.mainStoreId,
                "mainMerName", head == null ? "" : head.name);
    }

    static Map<String, Object> terminal(Terminal terminal) {
        return map("terminalId", terminal.terNumber, "battery", terminal.battery, "port1", terminal.port1,
                "port2", terminal.port2, "port1Status", portText(terminal, terminal.port1State),
                "port2Status", portText(terminal, terminal.port2State), "seat", terminal.seat,
                "online", terminal.online);
    }

    private static String portText(Terminal terminal, String state) {
        if (!terminal.online) {
            return "无服务";
        }
        return "02".equals(state) ? "<font color='#30ca48'>使用中</font>" : "空闲";
    }

    // ---- who sees what

    /** The merchants the caller works on: SALE its own, MANAGER its and its salespeople's, MAINTAIN_MER those it maintains. */
    static List<Merchant> visibleMerchants(Call call) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant merchant : call.store.merchants) {
            if (!merchant.deleted && canSee(call.store, call.user, merchant)) {
                list.add(merchant);
            }
        }
        return list;
    }

    static boolean canSee(Store store, User user, Merchant merchant) {
        switch (user.role) {
            case Store.SALE:
                return Integer.valueOf(user.businessId).equals(merchant.saleUserId);
            case Store.MANAGER:
                User sale = merchant.saleUserId == null ? null : store.user(merchant.saleUserId);
                return sale != null && (sale.businessId == user.businessId
                        || Integer.valueOf(user.businessId).equals(sale.managerId));
            case Store.MAINTAIN_MER:
                return Integer.valueOf(user.businessId).equals(merchant.maintainerId);
            case Store.MAINTAIN_MANAGER:
                User maintainer = merchant.maintainerId == null ? null : store.user(merchant.maintainerId);
                return maintainer != null && Integer.valueOf(user.businessId).equals(maintainer.managerId);
            case Store.MER:
                return merchant.merId.equals(user.merId);
            case Store.MAIN_MER:
                return merchant.merId.equals(user.merId) || Integer.valueOf(user.businessId).equals(merchant.mainStoreId);
            default:
                return false;
        }
    }

    static Merchant visibleMerchant(Call call, String merId) {
        Merchant merchant = call.store.merchant(merId);
        if (merchant == null || !canSee(call.store, call.user, merchant)) {
            throw new ApiError(400, "商户不存在");
        }
        return merchant;
    }

    static List<Terminal> maintainedTerminals(Store store, User maintainer) {
        List<Terminal> list = new ArrayList<>();
        for (Merchant merchant : store.merchants) {
            if (!merchant.deleted && Integer.valueOf(maintainer.businessId).equals(merchant.maintainerId)) {
                list.addAll(store.terminalsOf(merchant.merId));
            }
        }
        return list;
    }

    // ---- rules on terminals

    static boolean isInUse(Terminal terminal) {
        return terminal.online && ("02".equals(terminal.port1State) || "02".equals(terminal.port2State));
    }

    static boolean isAbnormal(Terminal terminal) {
        return !terminal.online;
    }

    static boolean isLowBattery(Terminal terminal) {
        return batteryLevel(terminal) <= 30;
    }

    static int batteryLevel(Terminal terminal) {
        try {
            return Integer.parseInt(terminal.battery);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Online terminals over all terminals, 0 when there are none. */
    static BigDecimal onlineRate(List<Terminal> terminals) {
        if (terminals.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return BigDecimal.valueOf(count(terminals, t -> t.online))
                .divide(BigDecimal.valueOf(terminals.size()), 4, RoundingMode.HALF_UP);
    }

    static String percent(BigDecimal fraction) {
        return fraction.multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP) + "%";
    }

    // ---- small helpers

    interface Test<T> {
        boolean test(T value);
    }

    static <T> int count(List<T> list, Test<T> test) {
        int n = 0;
        for (T item : list) {
            if (test.test(item)) {
                n++;
            }
        }
        return n;
    }

    static <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    /** The id given, or the caller's own when it is missing (the app may send "null"). */
    static int id(Call call, String name) {
        String value = call.param(name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return call.user.businessId;
        }
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double distance(double lat, double lng, Merchant merchant) {
        double dLat = merchant.latitude - lat;
        double dLng = (merchant.longitude - lng) * Math.cos(Math.toRadians(lat));
        return dLat * dLat + dLng * dLng;
    }

    static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
