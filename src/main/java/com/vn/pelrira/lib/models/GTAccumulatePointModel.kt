/*
 * Holds an agent code, a company name and a list of direction strings.
 */
package com.vn.pelrira.lib.models

data class GTAccumulatePointModel(
        var agentCodeCA: String,
        var companyName: String,
        var directions: List<String>
)
