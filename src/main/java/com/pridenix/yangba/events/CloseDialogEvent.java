package com.pridenix.yangba.events;

/**
 * 关闭对话框事件
 * 
 */
public class CloseDialogEvent {
}
