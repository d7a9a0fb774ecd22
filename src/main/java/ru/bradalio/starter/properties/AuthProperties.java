package ru.bradalio.starter.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * secret (auth.secret) is the HMAC-SHA key of the HS256 tokens, at least 32 bytes.
 */
@ConfigurationProperties("auth")
public record AuthProperties(String secret) {
}
