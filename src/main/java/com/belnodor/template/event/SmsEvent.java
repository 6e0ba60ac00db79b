/*
 * Declares an empty class; an instance carries no data or behavior.
 */
package com.belnodor.template.event;

public class SmsEvent {

}
