package com.bravador.world.util;

import java.util.Random;

/**
 * Random Chinese full names: one surname and a given name of one or two characters.
 */
public class NameGenerator {
    private static final String SURNAMES = "王李张刘陈杨黄赵吴周徐孙马朱胡郭何高林罗郑梁谢宋唐";
    private static final String GIVEN_NAMES = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚英华玲";
    private final Random random = new Random();

    public String randomFullName() {
        StringBuilder name = new StringBuilder().append(pick(SURNAMES));
        int length = 1 + random.nextInt(2);
        for (int i = 0; i < length; i++) {
            name.append(pick(GIVEN_NAMES));
        }
        return name.toString();
    }

    private char pick(String characters) {
        return characters.charAt(random.nextInt(characters.length()));
    }
}
