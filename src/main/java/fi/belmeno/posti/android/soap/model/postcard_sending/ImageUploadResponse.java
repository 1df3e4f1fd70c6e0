/*
 * Parses a plain-text upload reply made of key=value lines, keeping only imageId and sessionId.
 */
package fi.belmeno.posti.android.soap.model.postcard_sending;

public class ImageUploadResponse {
    public String imageId;
    public String sessionId;

    public ImageUploadResponse() {}

    /**
     * Keys match ignoring case, and a later line overrides an earlier one. Lines without an equals
     * sign, or with nothing after it, are skipped. Only the text between the first and second
     * equals sign is kept, so a=b=c stores b. A null entity leaves both fields null.
     */
    public ImageUploadResponse(String entity) {
        if (entity == null) {
            return;
        }
        String[] lines = entity.split("\n");
        if (lines == null) {
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            String[] attribute = lines[i].split("=");
            if (attribute == null || attribute.length <= 1) {
                continue;
            }
            if ("imageId".equalsIgnoreCase(attribute[0])) {
                this.imageId = attribute[1];
            } else if ("sessionId".equalsIgnoreCase(attribute[0])) {
                this.sessionId = attribute[1];
            }
        }
    }
}
