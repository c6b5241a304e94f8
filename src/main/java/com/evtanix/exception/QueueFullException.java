package com.evtanix.exception;

/**
 * Thrown when the dispatcher has no free instance id left.
 */
public class QueueFullException extends RuntimeException
{
    public QueueFullException(String message)
    {
        super(message);
    }
}
