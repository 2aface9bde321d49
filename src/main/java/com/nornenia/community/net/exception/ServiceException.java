/*
 * Checked exception carrying the fixed message "result code is empty!"; it has only a no-argument
 * constructor.
 */
package com.nornenia.community.net.exception;

/**
 * Describe: 服务器异常.
 */
public class ServiceException extends Exception
{

    public ServiceException()
    {
        super("result code is empty!");
    }
}
