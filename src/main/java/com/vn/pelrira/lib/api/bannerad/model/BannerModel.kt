/*
 * Holds a banner's optional title, main image, item list and text shown under it. equals and
 * hashCode use the same four fields, so equal models also hash alike and match in hash-based
 * collections.
 */
package com.vn.pelrira.lib.api.bannerad.model

class BannerModel {
    var bannerTitle : String? = null
    var mainBannerImg : Triple<String, String?, String?>? = null
    var bannerItems: List<Triple<String, String?, String?>>? = null
    var underBannerText : String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BannerModel

        if (bannerTitle != other.bannerTitle) return false
        if (mainBannerImg != other.mainBannerImg) return false
        if (bannerItems != other.bannerItems) return false
        if (underBannerText != other.underBannerText) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are mutable, so changing one after insertion into a hash set alters the hash;
        // null fields add 0, so all-null gives 0.
        var result = bannerTitle?.hashCode() ?: 0
        result = 31 * result + (mainBannerImg?.hashCode() ?: 0)
        result = 31 * result + (bannerItems?.hashCode() ?: 0)
        result = 31 * result + (underBannerText?.hashCode() ?: 0)
        return result
    }
}
