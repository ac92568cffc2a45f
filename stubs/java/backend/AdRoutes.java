package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.Store.AdPlan;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad host: a user's promotion images (ad plans) listed by audit state (E53), applied for
 * (E54; each new one waits for review, "5") and deleted (E56). The images are objects the app put
 * to the OSS stand-in (see {@link ImageRoutes}) under "ad/".
 */
final class AdRoutes {
    static final String PENDING = "5";
    static final String APPROVED = "2";

    private AdRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "api/app/ad/plan/list", true, call -> {
            int applicantId = applicant(call);
            String state = call.param("auditState");
            List<Object> rows = new ArrayList<>();
            for (AdPlan plan : call.store.adPlans) {
                if (plan.applicantId == applicantId && (state == null || state.equals(plan.auditState))) {
                    rows.add(Routes.map("planId", plan.planId, "resourceUrl", url(call, plan.ossKey),
                            "auditState", plan.auditState));
                }
            }
            return rows;
        });
        // One plan per uploaded image, while the user's slots (approved and under review) last:
        // three for a merchant, one for anyone else.
        server.route("POST", "api/app/ad/plan/create", true, call -> {
            int applicantId = applicant(call);
            JsonElement names = call.body.get("resourceNames");
            if (names == null || !names.isJsonArray() || names.getAsJsonArray().size() == 0) {
                throw new ApiError(400, "请选择要上传的图片");
            }
            List<String> keys = new ArrayList<>();
            for (JsonElement name : names.getAsJsonArray()) {
                String key = name.getAsString();
                if (!key.startsWith("ad/") || !call.store.objects.containsKey(key)) {
                    throw new ApiError(400, "图片未上传成功，请重新上传");
                }
                keys.add(key);
            }
            int slots = Store.MER.equals(call.user.role) ? 3 : 1;
            int used = 0;
            int lastId = 0;
            for (AdPlan plan : call.store.adPlans) {
                lastId = Math.max(lastId, plan.planId);
                if (plan.applicantId == applicantId
                        && (APPROVED.equals(plan.auditState) || PENDING.equals(plan.auditState))) {
                    used++;
                }
            }
            if (used + keys.size() > slots) {
                throw new ApiError(400, "广告位已满（最多" + slots + "个），请删除后再上传");
            }
            for (String key : keys) {
                AdPlan plan = new AdPlan();
                plan.planId = ++lastId;
                plan.applicantId = applicantId;
                plan.applyUserType = Store.MER.equals(call.user.role) ? "2" : "1";
                plan.brandADResourceType = call.param("brandADResourceType");
                plan.ossKey = key;
                plan.auditState = PENDING;
                call.store.adPlans.add(plan);
            }
            call.message = "提交成功，请等待审核";
            return null;
        });
        server.route("GET", "api/app/ad/plan/delete", true, call -> {
            int applicantId = applicant(call);
            String planId = call.required("planId", "缺少广告编号");
            for (AdPlan plan : call.store.adPlans) {
                if (plan.applicantId == applicantId && String.valueOf(plan.planId).equals(planId)) {
                    call.store.adPlans.remove(plan);
                    call.store.objects.remove(plan.ossKey);
                    call.message = "删除成功";
                    return null;
                }
            }
            throw new ApiError(400, "广告不存在");
        });
    }

    /** The applicant named, which must be the caller (the caller when none is named). */
    private static int applicant(Call call) {
        int applicantId = Routes.id(call, "applicantId");
        if (applicantId != call.user.businessId) {
            throw new ApiError(400, "无权操作该账号的广告");
        }
        return applicantId;
    }

    /** Where the stand-in serves the object, at the address the app reached it by. */
    private static String url(Call call, String key) {
        String host = call.headers.getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/" + key;
    }
}
