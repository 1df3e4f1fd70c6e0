/*
 * Marker interface with no members; implementing types only gain the tag.
 */
package com.jalviza.arrow.data.api

interface ApiUpdateable
