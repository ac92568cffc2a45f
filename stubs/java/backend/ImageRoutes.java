package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.Store.MerImage;
import backend.Store.Merchant;
import backend.Store.UploadCredential;

import com.google.gson.JsonElement;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Merchant photos: the upload token (E44), the list of a type (E25), registering uploaded objects
 * (E32) and removing one (E33); and the OSS stand-in the app's uploader puts the objects to. The
 * uploader reaches an IP endpoint path-style, as {@code PUT //<key>}; the stand-in serves the
 * object back at {@code GET /<key>}, the address the list gives.
 */
final class ImageRoutes {
    static final int MAX_PER_TYPE = 6;
    private static final List<String> TYPES = Arrays.asList("Face", "Env", "Terminal");
    /** The object keys the app's uploader builds: a folder per part type, then the file name. */
    private static final String OBJECT = "(merchantFace|merchantEnv|merchantTerminal|ad)/{name}";
    private static final long CREDENTIAL_LIFE = 15 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ImageRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", "merchantController/bussi/getUploadToken", true, call -> {
            String partType = call.required("partType", "缺少上传类型");
            if (!TYPES.contains(partType) && !"ad".equals(partType)) {
                throw new ApiError(400, "不支持的上传类型");
            }
            UploadCredential credential = new UploadCredential();
            credential.accessKeyId = "STS." + random(16);
            credential.accessKeySecret = random(30);
            credential.securityToken = random(64);
            credential.expiresAt = System.currentTimeMillis() + CREDENTIAL_LIFE;
            call.store.uploadCredentials.add(credential);
            return Routes.map("accessKeyId", credential.accessKeyId, "accessKeySecret", credential.accessKeySecret,
                    "securityToken", credential.securityToken);
        });
        server.route("GET", "merchantController/bussi/merImageInfo", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            List<Object> rows = new ArrayList<>();
            for (MerImage image : imagesOf(call.store, merchant.merId, imageType(call))) {
                rows.add(Routes.map("imageId", image.imageId, "imageUrl", image.url, "imgUrl", image.url));
            }
            return rows;
        });
        server.route("POST", "merchantController/bussi/uploadMerImages", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            String type = imageType(call);
            JsonElement sortList = call.body.get("sortList");
            if (sortList == null || !sortList.isJsonArray() || sortList.getAsJsonArray().size() == 0) {
                throw new ApiError(400, "请选择要上传的图片");
            }
            List<String> keys = new ArrayList<>();
            for (JsonElement key : sortList.getAsJsonArray()) {
                if (!call.store.objects.containsKey(key.getAsString())) {
                    throw new ApiError(400, "图片未上传成功，请重新上传");
                }
                keys.add(key.getAsString());
            }
            if (imagesOf(call.store, merchant.merId, type).size() + keys.size() > MAX_PER_TYPE) {
                throw new ApiError(400, "最大支持上传" + MAX_PER_TYPE + "张图片");
            }
            String host = call.headers.getFirst("Host");
            for (String key : keys) {
                MerImage image = new MerImage();
                image.imageId = String.valueOf(nextId(call.store));
                image.merId = merchant.merId;
                image.imageType = type;
                image.ossKey = key;
                image.url = "http://" + (host == null ? "127.0.0.1" : host) + "/" + key;
                call.store.images.add(image);
            }
            call.message = "上传成功";
            return null;
        });
        server.route("POST", "merchantController/bussi/removeMerImages", true, call -> {
            Merchant merchant = Routes.visibleMerchant(call, call.required("merId", "缺少商户编号"));
            String imageId = call.required("imageId", "缺少图片编号");
            for (MerImage image : call.store.images) {
                if (image.merId.equals(merchant.merId) && image.imageId.equals(imageId)) {
                    call.store.images.remove(image);
                    call.store.objects.remove(image.ossKey);
                    call.message = "删除成功";
                    return null;
                }
            }
            throw new ApiError(400, "图片不存在");
        });

        // The OSS stand-in: a PUT with live STS credentials stores the bytes (the signature is not
        // checked); a GET serves them.
        server.route("PUT", OBJECT, false, call -> {
            if (!authorized(call)) {
                throw new ApiError(403, "AccessDenied");
            }
            call.store.objects.put(objectKey(call), call.rawBody);
            Raw reply = new Raw("application/xml", new byte[0]);
            reply.headers.put("ETag", "\"" + md5(call.rawBody) + "\"");
            reply.headers.put("x-oss-request-id", random(24));
            return reply;
        });
        server.route("GET", OBJECT, false, call -> {
            byte[] bytes = call.store.objects.get(objectKey(call));
            if (bytes == null) {
                throw new ApiError(404, "NoSuchKey");
            }
            // Every object is served as image/jpeg, whatever type it was put with; OSS instead
            // answers a GET with the Content-Type stored when the object was uploaded.
            return new Raw("image/jpeg", bytes);
        });
    }

    /** The merchant's images of a type (every type when null), in the order they were added. */
    static List<MerImage> imagesOf(Store store, String merId, String type) {
        List<MerImage> list = new ArrayList<>();
        for (MerImage image : store.images) {
            if (image.merId.equals(merId) && (type == null || type.equals(image.imageType))) {
                list.add(image);
            }
        }
        return list;
    }

    /** The merchant's cover: its first Face image, else its first image, else "". */
    static String cover(Store store, String merId) {
        List<MerImage> faces = imagesOf(store, merId, "Face");
        List<MerImage> all = imagesOf(store, merId, null);
        return !faces.isEmpty() ? faces.get(0).url : all.isEmpty() ? "" : all.get(0).url;
    }

    private static String imageType(Call call) {
        String type = call.required("imageType", "缺少图片类型");
        if (!TYPES.contains(type)) {
            throw new ApiError(400, "不支持的图片类型");
        }
        return type;
    }

    /** The request carries a live security token and names its access key in the OSS Authorization header. */
    private static boolean authorized(Call call) {
        String token = call.headers.getFirst("x-oss-security-token");
        String authorization = call.headers.getFirst("Authorization");
        for (UploadCredential credential : call.store.uploadCredentials) {
            if (credential.securityToken.equals(token) && credential.expiresAt > System.currentTimeMillis()
                    && authorization != null && authorization.startsWith("OSS " + credential.accessKeyId + ":")) {
                return true;
            }
        }
        return false;
    }

    private static String objectKey(Call call) {
        return String.join("/", call.pathParams);
    }

    private static int nextId(Store store) {
        int max = 0;
        for (MerImage image : store.images) {
            max = Math.max(max, Integer.parseInt(image.imageId));
        }
        return max + 1;
    }

    private static String random(int length) {
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return text.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
