/*
 * Holds no fields, so its type alone is the signal it carries.
 */
package io.dcloud.H599F89E0.event;

public class UploadFailedEvent {
}
