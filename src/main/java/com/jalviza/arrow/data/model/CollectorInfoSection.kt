/*
 * Holds one titled section of text items; CollectorInfoSections groups these into a list.
 */
package com.jalviza.arrow.data.model

data class CollectorInfoSection(
    val title: String,
    val items: List<String>
)
