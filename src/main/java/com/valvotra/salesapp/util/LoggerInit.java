package com.valvotra.salesapp.util;

import com.d.a.h;

public class LoggerInit {
    public static void init(){
        h config=h.a()
        .a(false)
        .a(0)
        .b(7)
        .a("appTag")
        .a();
        com.d.a.f.a(new com.d.a.a_2(config) {
            @Override
            public boolean a(int priority, String tag) {
                // 不输出日志
                return false;
            }
        });
    }
}
