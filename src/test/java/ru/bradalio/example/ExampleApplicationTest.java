/*
 * Starts the example app with auth.secret set to SECRET and drives /me through MockMvc. It checks
 * that only a token signed with that key and not yet expired authenticates, and that the injected
 * PasswordEncoder hashes and matches passwords. The token helper takes any key and lifetime, so
 * one builder produces both the good token and each bad one.
 */
package ru.bradalio.example;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.test.web.servlet.MockMvc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@SpringBootTest(properties = "auth.secret=" + ExampleApplicationTest.SECRET)
@AutoConfigureMockMvc
class ExampleApplicationTest {

    /**
     * Exactly 32 ASCII characters, hence 32 UTF-8 bytes, the smallest HS256 key that hmacShaKeyFor
     * accepts.
     */
    static final String SECRET = "0123456789abcdef0123456789abcdef";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Test
    void bearerTokenAuthenticatesOnlyWhenSignedWithSecretAndNotExpired() throws Exception {
        mockMvc.perform(get("/me").header("Authorization", "Bearer " + token(SECRET, 60_000)))
                .andExpect(status().isOk())
                .andExpect(content().string("alice [USER, ADMIN]"));

        // With no header the request stays anonymous, and the expected status for the
        // isAuthenticated() check is 403.
        mockMvc.perform(get("/me")).andExpect(status().isForbidden());
        // Three failures in turn: the wrong key, since upper-casing changes the letters a to f and
        // the signature no longer verifies; a token that expired a minute ago; and text that is
        // not a JWT at all.
        for (String bad : List.of(token(SECRET.toUpperCase(), 60_000), token(SECRET, -60_000), "not.a.token")) {
            mockMvc.perform(get("/me").header("Authorization", "Bearer " + bad)).andExpect(status().isForbidden());
        }
    }

    @Test
    void passwordEncoderMatchesOnlyTheHashedPassword() {
        // Each encode uses a fresh salt, so the hash is checked through matches and never compared
        // with a fixed string.
        String hash = passwordEncoder.encode("secret");
        // "$2a$" marks a BCrypt hash and "10" is its cost factor.
        assertTrue(hash.startsWith("$2a$10$"));
        assertTrue(passwordEncoder.matches("secret", hash));
        assertFalse(passwordEncoder.matches("wrong", hash));
    }

    /**
     * expiresIn is added to the current time, so -60_000 sets the expiration one minute in the
     * past.
     */
    private static String token(String key, long expiresIn) {
        return Jwts.builder()
                .subject("alice")
                .claim("authorities", List.of("USER", "ADMIN"))
                .expiration(new Date(System.currentTimeMillis() + expiresIn))
                .signWith(Keys.hmacShaKeyFor(key.getBytes(StandardCharsets.UTF_8)))
                .compact();
    }
}
