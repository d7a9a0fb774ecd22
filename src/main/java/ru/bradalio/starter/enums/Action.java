package ru.bradalio.starter.enums;

/**
 * Represents available actions in the CRM system.
 */
public enum Action {
    /**
     * Renaming a constant changes what name() returns and valueOf() accepts.
     */
    USER_UPDATE,
    USER_INVITE,
    USER_DELETE,
    COMPANY_ASSIGN_OWNER
}
