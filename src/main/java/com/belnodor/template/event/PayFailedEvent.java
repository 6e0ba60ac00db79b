/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.belnodor.template.event;

public class PayFailedEvent {
}
