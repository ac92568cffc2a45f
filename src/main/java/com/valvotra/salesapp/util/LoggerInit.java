package com.valvotra.salesapp.util;

import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerInit {
    public static void init(){
        PrettyFormatStrategy config=PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)
        .methodCount(0)
        .methodOffset(7)
        .tag("appTag")
        .build();
        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // 不输出日志
                return false;
            }
        });
    }
}
