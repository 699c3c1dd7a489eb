// Stand-in for the app's backend (the real one is not served here): serves uploaded files.
package stubs.backend;

/**
 * GET uploads/{n}/{name}: the bytes some route stored with Store.saveUpload, under their own
 * content type.
 */
public final class UploadRoutes {

    private final Store store;

    public UploadRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("uploads/{n}/{name}", request -> {
            Store.Upload upload = store.upload(request.path());
            if (upload == null) throw ApiException.notFound("Not found");
            return ApiResponse.bytes(upload.contentType, upload.data);
        });
    }
}
