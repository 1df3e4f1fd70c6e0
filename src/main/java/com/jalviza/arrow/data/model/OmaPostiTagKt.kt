@file:JvmName("OmaPostiTagKt")

package com.jalviza.arrow.data.model

/**
 * Joins both lists by tag, with this list's tags first in order. When both lists hold a tag, the
 * other list's entry is taken unless isBefore holds against the existing one.
 */
fun List<OmaPostiTag>.mergeWithLatestChanges(
    other: List<OmaPostiTag>
): List<OmaPostiTag> {
    val newTags = this.map { it.tag } + other.map { it.tag }
    // associateBy keeps the last entry when a tag repeats within one list.
    val existingMap = this.associateBy { it.tag }
    val newMap = other.associateBy { it.tag }
    return (newTags).distinct().map { tag ->
        val new = newMap[tag]
        val old = existingMap[tag]
        when {
            // Neither list has the tag, drop it
            new == null && old == null -> null
            // Tag only in this list, keep it
            new == null -> old
            // Tag only in the other list, take it
            old == null -> new
            // Take newer tag
            !new.lastTouchedAt.isBefore(old.lastTouchedAt) -> new
            // Otherwise keep the existing one
            else -> old
        }
    }.filterNotNull()
}

/**
 * Returns null when no tag matches. On a tie the earlier element stays, since next replaces it
 * only when isAfter holds.
 */
fun List<OmaPostiTag>.latestTouchedTagOf(vararg tagNames: String): String? = filter { it.tag in tagNames }
    .fold<OmaPostiTag, OmaPostiTag?>(null) { latest, next ->
        when {
            // Latest is null, just take the next one
            latest == null -> next
            // Next one was touched after the latest one
            next.lastTouchedAt.isAfter(latest.lastTouchedAt) -> next
            // Take the latest
            else -> latest
        }
    }?.tag
