/*
 * Holds one banner record decoded from JSON with Gson, as a mutable object whose properties all
 * start empty and are filled in after construction. Nested inner classes model the sub-objects,
 * from the rendered title and excerpt to the head metadata tree and the link table, so top-level
 * properties point to typed objects rather than maps. Dates, prices and text values are kept as
 * raw strings and never parsed here, which leaves any conversion to callers.
 */
package com.vn.pelrira.lib.api.bannerad.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so the no-argument constructor yields an empty record. id and
 * featured_media start at 0 instead of null, so a record never given these values reads the same
 * as one holding a real zero.
 */
class BannerModelResponse {
    @SerializedName("id")
    var id: Int = 0
    // Alias of _links
    @get:SerializedName("_links")
    var _links1: Links?
        get() = _links
        set(value) {
            // The setter writes straight into _links and the getter reads it back, so _links1 has
            // no storage of its own. Both names always see the same Links value.
            _links = value
        }
    /**
     * Storage shared with _links1. It stays null until either property is assigned.
     */
    var _links: Links? = null
    /**
     * date, modified and their _gmt counterparts are kept as unparsed strings, and no time-zone
     * conversion happens here.
     */
    @get:SerializedName("date")
    var date: String? = null
    @get:SerializedName("date_gmt")
    var date_gmt: String? = null
    @get:SerializedName("guid")
    var guid: Guid? = null
    @get:SerializedName("modified")
    var modified: String? = null
    @get:SerializedName("modified_gmt")
    var modified_gmt: String? = null
    @get:SerializedName("slug")
    var slug: String? = null
    @get:SerializedName("status")
    var status: String? = null
    @get:SerializedName("type")
    var type: String? = null
    @get:SerializedName("link")
    var link: String? = null
    @get:SerializedName("title")
    var title: Title? = null
    @get:SerializedName("template")
    var template: String? = null
    /**
     * price is a String, so its formatting, currency and empty values are kept exactly as
     * received.
     */
    @get:SerializedName("price")
    var price: String? = null
    /**
     * Holds Int ids only, not the objects they refer to. Null means the list was never set, which
     * is distinct from an empty list.
     */
    @get:SerializedName("banner_taxonomy")
    var banner_taxonomy: ArrayList<Int>? = null
    @get:SerializedName("banner_device")
    var banner_device: ArrayList<Int>? = null
    /**
     * Elements are typed Any, so entries keep whatever runtime shape they were decoded into, and
     * callers must check types before use.
     */
    @get:SerializedName("meta")
    var meta: ArrayList<Any>? = null
    @get:SerializedName("excerpt")
    var excerpt: Excerpt? = null
    @get:SerializedName("acf")
    var acf: Acf? = null
    @get:SerializedName("name")
    var name: String? = null
    @get:SerializedName("yoast_head")
    var yoast_head: String? = null
    @get:SerializedName("yoast_head_json")
    var yoast_head_json: YoastHeadJson? = null
    @get:SerializedName("featured_media")
    var featured_media: Int = 0
    /**
     * Nested types are inner, so in Kotlin code each instance can only be created through an
     * existing BannerModelResponse and holds a reference to it.
     */
    inner class Guid {
        @get:SerializedName("rendered")
        var rendered: String? = null
    }
    inner class Title {
        @get:SerializedName("rendered")
        var rendered: String? = null
    }
    inner class Excerpt {
        @get:SerializedName("rendered")
        var rendered: String? = null
        /**
         * A field-level SerializedName maps the protected key onto the property myprotected. It
         * defaults to false.
         */
        @SerializedName("protected")
        var myprotected: Boolean = false
    }
    inner class Robots {
        @get:SerializedName("index")
        var index: String? = null
        @get:SerializedName("follow")
        var follow: String? = null
        /**
         * Hyphenated keys cannot be Kotlin identifiers, so each one is mapped onto a camel-case
         * property by a field-level SerializedName.
         */
        @SerializedName("max-snippet")
        var maxSnippet: String? = null
        @SerializedName("max-image-preview")
        var maxImagePreview: String? = null
        @SerializedName("max-video-preview")
        var maxVideoPreview: String? = null
    }
    inner class OgImage {
        @get:SerializedName("width")
        var width: Int = 0
        @get:SerializedName("height")
        var height: Int = 0
        @get:SerializedName("url")
        var url: String? = null
        @get:SerializedName("type")
        var type: String? = null
    }
    inner class PotentialAction {
        @SerializedName("@type")
        var type: String? = null
        /**
         * target is Any?, so it accepts either a plain value or a nested object without a
         * dedicated class, and callers must check its runtime type.
         */
        @get:SerializedName("target")
        var target: Any? = null
        @SerializedName("query-input")
        var queryInput: String? = null
    }
    inner class IsPartOf {
        @SerializedName("@id")
        var id: String? = null
    }
    inner class PrimaryImageOfPage {
        @SerializedName("@id")
        var id: String? = null
    }
    inner class Breadcrumb {
        @SerializedName("@id")
        var id: String? = null
    }
    inner class ItemListElement {
        @SerializedName("@type")
        var type: String? = null
        @get:SerializedName("position")
        var position: Int = 0
        @get:SerializedName("name")
        var name: String? = null
        @get:SerializedName("item")
        var item: String? = null
    }
    inner class Graph {
        @SerializedName("@type")
        var type: String? = null
        @SerializedName("@id")
        var id: String? = null
        @get:SerializedName("url")
        var url: String? = null
        @get:SerializedName("name")
        var name: String? = null
        @get:SerializedName("description")
        var description: String? = null
        @get:SerializedName("potentialAction")
        var potentialAction: ArrayList<PotentialAction>? = null
        @get:SerializedName("inLanguage")
        var inLanguage: String? = null
        @get:SerializedName("contentUrl")
        var contentUrl: String? = null
        @get:SerializedName("width")
        var width: Int = 0
        @get:SerializedName("height")
        var height: Int = 0
        @get:SerializedName("isPartOf")
        var isPartOf: IsPartOf? = null

        @get:SerializedName("primaryImageOfPage")
        var primaryImageOfPage: PrimaryImageOfPage? = null
        @get:SerializedName("datePublished")
        var datePublished: String? = null
        @get:SerializedName("dateModified")
        var dateModified: String? = null
        @get:SerializedName("breadcrumb")
        var breadcrumb: Breadcrumb? = null
        @get:SerializedName("itemListElement")
        var itemListElement: ArrayList<ItemListElement>? = null
    }
    inner class Schema {
        @SerializedName("@context")
        var context: String? = null
        @SerializedName("@graph")
        var graph: ArrayList<Graph>? = null
    }
    inner class YoastHeadJson {
        @get:SerializedName("title")
        var title: String? = null
        @get:SerializedName("description")
        var description: String? = null
        @get:SerializedName("robots")
        var robots: Robots? = null
        @get:SerializedName("canonical")
        var canonical: String? = null
        @get:SerializedName("og_locale")
        var og_locale: String? = null
        @get:SerializedName("og_type")
        var og_type: String? = null
        @get:SerializedName("og_title")
        var og_title: String? = null
        @get:SerializedName("og_url")
        var og_url: String? = null
        @get:SerializedName("og_site_name")
        var og_site_name: String? = null
        @get:SerializedName("article_modified_time")
        var article_modified_time: String? = null
        @get:SerializedName("og_image")
        var og_image: ArrayList<OgImage>? = null
        @get:SerializedName("twitter_card")
        var twitter_card: String? = null
        @get:SerializedName("schema")
        var schema: Schema? = null
    }
    /**
     * All four values are plain strings, and no parsing or validation of them happens here.
     */
    inner class Acf {
        @get:SerializedName("from_local")
        var from_local: String? = null
        @get:SerializedName("localtion_name")
        var localtion_name: String? = null
        @get:SerializedName("to_local")
        var to_local: String? = null
        @get:SerializedName("link_banner")
        var link_banner: String? = null
    }
    inner class Self {
        @get:SerializedName("href")
        var href: String? = null
    }
    inner class Collection {
        @get:SerializedName("href")
        var href: String? = null
    }
    inner class About {
        @get:SerializedName("href")
        var href: String? = null
    }
    /**
     * embeddable, and templated in Cury, default to false, so a flag that is never set reads the
     * same as an explicit false.
     */
    inner class WpFeaturedmedia {
        @get:SerializedName("embeddable")
        var embeddable: Boolean = false
        @get:SerializedName("href")
        var href: String? = null
    }
    inner class WpAttachment {
        @get:SerializedName("href")
        var href: String? = null
    }
    inner class WpTerm {
        @get:SerializedName("taxonomy")
        var taxonomy: String? = null
        @get:SerializedName("embeddable")
        var embeddable: Boolean = false
        @get:SerializedName("href")
        var href: String? = null
    }
    inner class Cury {
        @get:SerializedName("name")
        var name: String? = null
        @get:SerializedName("href")
        var href: String? = null
        @get:SerializedName("templated")
        var templated: Boolean = false
    }
    /**
     * Each relation maps to a list because a key may carry several entries. The wp: keys contain a
     * colon, which is why those three use field annotations.
     */
    inner class Links {
        @get:SerializedName("self")
        var self: ArrayList<Self>? = null
        @get:SerializedName("collection")
        var collection: ArrayList<Collection>? = null
        @get:SerializedName("about")
        var about: ArrayList<About>? = null
        @SerializedName("wp:featuredmedia")
        var wpFeaturedmedia: ArrayList<WpFeaturedmedia>? = null
        @SerializedName("wp:attachment")
        var wpAttachment: ArrayList<WpAttachment>? = null
        @SerializedName("wp:term")
        var wpTerm: ArrayList<WpTerm>? = null
        @get:SerializedName("curies")
        var curies: ArrayList<Cury>? = null
    }
}
