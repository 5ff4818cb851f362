/*
 * Bean holding one URCap entry of a license as raw strings: an id, an unparsed expiry and
 * metadata, all filled through its setters.
 */
package com.ur.polyscope.license.internal.content;

public class UrcapEntryContent {
    private String id;
    private String expire;
    private String metadata;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }
}
