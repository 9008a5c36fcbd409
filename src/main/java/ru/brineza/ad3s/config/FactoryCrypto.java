package ru.brineza.ad3s.config;

/**
 * Stand-in: decodes no hidden strings. The program's factory texts stay encoded; this class hands
 * every text back as it was given.
 */
public class FactoryCrypto {

    public static String decrypt(String text, String key) {
        return text;
    }
}
