/*
 * Names four topics in lowercase: users, companies, emails and payments.
 */
package ru.bradalio.starter.enums;

public enum Topic {

    users,

    companies,

    emails,

    payments
}
