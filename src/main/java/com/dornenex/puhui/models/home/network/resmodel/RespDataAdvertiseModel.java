/*
 * Describes one advertisement entry in the list held by RespAdvertiseModel: an id, a description,
 * image and link URLs, an index number, a type, a status and a creation time, all strings with
 * plain accessors.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * indexNo and createTime are text, so sorting by them compares characters: "10" sorts before "9"
 * unless the caller parses them first.
 */
public class RespDataAdvertiseModel extends ResponseModel { private String id; private String description; private String imagesUrl; private String linkUrl; private String indexNo; private String advertiseType; private String status; private String createTime; public void setId(String id) {
    this.id = id;
}

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagesUrl(String imagesUrl) {
        this.imagesUrl = imagesUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setIndexNo(String indexNo) {
        this.indexNo = indexNo;
    }

    public void setAdvertiseType(String advertiseType) {
        this.advertiseType = advertiseType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImagesUrl() {
        return imagesUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getIndexNo() {
        return indexNo;
    }

    public String getAdvertiseType() {
        return advertiseType;
    }

    /**
     * status is kept as received; nothing here filters or rejects entries by its value.
     */
    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
