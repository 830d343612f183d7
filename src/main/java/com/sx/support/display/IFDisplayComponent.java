package com.sx.support.display;

/**
 * Describes the general requirements of the data display component.
 * All the data display components should realize the interface.
 */
public interface IFDisplayComponent {
}
