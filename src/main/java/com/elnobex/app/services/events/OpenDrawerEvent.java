/*
 * Carries no data, so its type alone is the message to listeners.
 */
package com.elnobex.app.services.events;

public class OpenDrawerEvent {
}
