// Part of the stand-in for the real backend, which can't be had here: image upload (kept in
// memory, answered with its path under /images/upload/) and image files: uploads, and for every
// /images/ path the seed data names a plain placeholder picture.
package com.zenvivo.backend;

import static com.zenvivo.backend.Reply.obj;
import static com.zenvivo.backend.Reply.ok;

import com.zenvivo.backend.Store.User;

import java.util.Map;

final class ImageRoutes {
    private ImageRoutes() {
    }

    static void register(Map<String, Backend.Route> r) {
        r.put("/marketimportantbusiness/ImportantBusiness/ImageUpload/upload", ImageRoutes::upload);
    }

    /** Multipart: the picture in part "pic"; the user from its mobile/token/uid fields. */
    static Reply upload(Req r) {
        Store s = Backend.store();
        User u = s.signedIn(r);
        byte[] picture = r.files.get("pic");
        if (picture == null || picture.length == 0) {
            return Reply.refuse("请选择图片");
        }
        String path = "/images/upload/" + u.id + "-" + s.nextId() + ".jpg";
        s.uploads.put(path, picture);
        return ok("上传成功", obj("pic", path));
    }

    /** GET /images/...: an uploaded picture, or the placeholder of a seed image. */
    static Reply file(Req r) {
        Store s = Backend.store();
        byte[] uploaded = s.uploads.get(r.path);
        if (uploaded != null) {
            boolean png = uploaded.length > 3 && uploaded[1] == 'P' && uploaded[2] == 'N' && uploaded[3] == 'G';
            return png ? Reply.png(uploaded) : Reply.image(uploaded);
        }
        if (s.seedImages.contains(r.path)) {
            int hash = r.path.hashCode();
            int rgb = 0x808080 | (hash & 0x7F7F7F); // a mid-to-light colour of its own
            return Reply.png(Png.solid(rgb, 120, 120));
        }
        return Reply.notFound();
    }
}
