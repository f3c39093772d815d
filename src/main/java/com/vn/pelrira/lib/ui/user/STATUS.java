/*
 * Three statuses, declared in the order PENDING, PUBLISHING, SUCCESSED.
 */
package com.vn.pelrira.lib.ui.user;

enum STATUS {
    PENDING,
    PUBLISHING,
    SUCCESSED
}
