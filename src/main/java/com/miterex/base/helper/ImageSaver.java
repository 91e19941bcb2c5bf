/*
 * Registers an empty Spring bean that declares no fields or methods.
 */
package com.miterex.base.helper;

import org.springframework.stereotype.Component;

@Component
public class ImageSaver {
}
