/*
 * An empty final class that declares no fields, constants or methods.
 */
package com.example.tagdisplay4.activity;

final public class ActivityConstants {
}
