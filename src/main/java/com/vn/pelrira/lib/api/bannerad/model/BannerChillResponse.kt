package com.vn.pelrira.lib.api.bannerad.model

/**
 * A tour post ("chill" banner) has the same WordPress shape (yoast_head_json) as a CMS banner.
 */
typealias BannerChillResponse = BannerModelResponse
