package com.evtanix.android.component.databinding;

/**
 * The data-binding component that binding adapters and image loaders receive.
 */
public interface IComponent
{
}
