/*
 * Registers a pretty-format Android adapter for the Logger library with tag "appTag", no thread
 * info and no method lines, but its isLoggable override returns false for every priority and tag,
 * so nothing logged through Logger reaches output.
 */
package com.valvotra.salesapp.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LoggerInit {
    public static void init(){
        PrettyFormatStrategy config=PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)
        .methodCount(0)
        .methodOffset(7)
        .tag("appTag")
        .build();
        Logger.addLogAdapter(new AndroidLogAdapter(config) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // 不输出日志
                return false;
            }
        });
    }
}
