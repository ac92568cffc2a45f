package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.Merchant;
import backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A MANAGER's sales staff: the list, adding, editing and deleting a salesperson (a SALE user under
 * the manager, logging in with the phone as the account), and a merchant's salesperson. A deleted
 * salesperson's merchants pass to the manager, who keeps seeing them.
 */
final class SalesRoutes {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private SalesRoutes() {
    }

    static void register(BackendServer server) {
        // The caller's salespeople, oldest first (the app groups them by the pinyin of the name).
        server.route("GET", "merchantController/salesList", true, call -> {
            List<Object> rows = new ArrayList<>();
            for (User user : staffOf(call.store, call.user)) {
                rows.add(Routes.map("userId", String.valueOf(user.businessId), "userName", displayName(user),
                        "contactTel", user.contactTel));
            }
            return rows;
        });
        // modifyType ADD, MODIFY or DELETE; the app reads no data and takes any 2xx as done.
        server.route("POST", "merchantController/saleModify", true, call -> {
            manager(call);
            String type = call.required("modifyType", "缺少操作类型");
            if ("ADD".equals(type)) {
                String name = call.required("userName", "请输入姓名");
                String phone = phone(call, null);
                User user = new User();
                user.businessId = nextId(call.store);
                user.username = phone;
                user.userName = name;
                user.contactTel = phone;
                user.role = Store.SALE;
                user.managerId = call.user.businessId;
                String password = call.store.newPassword();
                user.passwordHash = Routes.md5(password);
                call.store.users.add(user);
                call.message = "添加成功，初始密码为 " + password;
                return null;
            }
            User user = staffMember(call, call.param("userId"));
            if ("MODIFY".equals(type)) {
                String name = call.required("userName", "请输入姓名");
                String phone = phone(call, user);
                if (user.username.equals(user.contactTel)) {
                    user.username = phone;
                }
                user.userName = name;
                user.contactTel = phone;
                call.message = "修改成功";
                return null;
            }
            if ("DELETE".equals(type)) {
                call.store.users.remove(user);
                for (Merchant merchant : call.store.merchants) {
                    if (Integer.valueOf(user.businessId).equals(merchant.saleUserId)) {
                        merchant.saleUserId = call.user.businessId;
                    }
                }
                call.message = "删除成功";
                return null;
            }
            throw new ApiError(400, "不支持的操作类型");
        });
        // The merchant's current salesperson.
        server.route("GET", "merchantController/api/merchant/get/agent", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            User sale = merchant.saleUserId == null ? null : call.store.user(merchant.saleUserId);
            if (sale == null) {
                throw new ApiError(400, "该商户暂无所属业务员");
            }
            return Routes.map("userName", displayName(sale));
        });
        // Hands the merchant to another of the caller's salespeople.
        server.route("GET", "merchantController/api/merchant/change/agent", true, call -> {
            manager(call);
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            User sale = staffMember(call, call.param("newAgentId"));
            merchant.saleUserId = sale.businessId;
            call.message = "变更成功";
            return null;
        });
    }

    /** The name shown for a user: its display name, else its account. */
    static String displayName(User user) {
        return user.userName == null || user.userName.isEmpty() ? user.username : user.userName;
    }

    private static List<User> staffOf(Store store, User manager) {
        List<User> staff = new ArrayList<>();
        for (User user : store.users) {
            if (Store.SALE.equals(user.role) && Integer.valueOf(manager.businessId).equals(user.managerId)) {
                staff.add(user);
            }
        }
        return staff;
    }

    private static void manager(Call call) {
        if (!Store.MANAGER.equals(call.user.role)) {
            throw new ApiError(400, "只有地推经理可以管理业务员");
        }
    }

    /** The caller's salesperson with this id. */
    private static User staffMember(Call call, String id) {
        for (User user : staffOf(call.store, call.user)) {
            if (String.valueOf(user.businessId).equals(id)) {
                return user;
            }
        }
        throw new ApiError(400, "该业务员不存在或不归您管理");
    }

    /** The well-formed contactTel, not used by any account but self's. */
    private static String phone(Call call, User self) {
        String phone = call.required("contactTel", "请输入手机号码");
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "手机号码格式有误");
        }
        User other = call.store.userByName(phone);
        if (other != null && other != self) {
            throw new ApiError(400, "该手机号已被注册");
        }
        return phone;
    }

    private static int nextId(Store store) {
        int max = 0;
        for (User user : store.users) {
            max = Math.max(max, user.businessId);
        }
        for (Merchant merchant : store.merchants) {
            max = Math.max(max, merchant.businessId);
        }
        return max + 1;
    }
}
