/*
 * Lists the filter choices for customers: all, unread or read.
 */
package com.lanvivex.app.ui.customer

enum class CustomerFilter {
    ALL, UNREAD, READ
}
