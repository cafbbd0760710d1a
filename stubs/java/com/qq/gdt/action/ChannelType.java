// Stand-in for the Tencent GDT user-action SDK's ChannelType (com.qq.gdt.action, outside library, not served).
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
