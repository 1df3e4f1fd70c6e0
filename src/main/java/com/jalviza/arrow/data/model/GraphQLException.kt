package com.jalviza.arrow.data.model

/**
 * An exception with no message or cause, so callers can tell it apart only by its type.
 */
class GraphQLException : Exception()
