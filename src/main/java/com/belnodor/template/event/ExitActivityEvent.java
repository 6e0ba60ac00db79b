/*
 * Declares an empty class; its instances carry no fields or behavior.
 */
package com.belnodor.template.event;

public class ExitActivityEvent {

}
