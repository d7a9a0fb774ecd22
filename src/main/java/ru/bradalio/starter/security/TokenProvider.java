/*
 * Turns an Authorization header into a Spring Security authentication. resolveToken strips the
 * bearer prefix, validateToken reports whether the token verifies against auth.secret and is
 * unexpired, and getAuthentication builds the principal from the subject and the authorities
 * claim. Both methods parse the token again through parse. getAuthentication catches nothing, so
 * it should only get a token that validateToken accepted.
 */
package ru.bradalio.starter.security;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;

import ru.bradalio.starter.properties.AuthProperties;

/**
 * Reads the HS256 tokens signed with auth.secret. They are issued elsewhere, so nothing here
 * creates one.
 */
public class TokenProvider {

    /**
     * The check is case-sensitive and includes the trailing space, so "bearer abc" or a bare
     * "Bearer" yields no token.
     */
    private static final String BEARER = "Bearer ";

    @Autowired
    private AuthProperties authProperties;

    public String resolveToken(HttpServletRequest request) {
        String header = request.getHeader(HttpHeaders.AUTHORIZATION);
        // Gives null when the header is absent or uses another scheme; "Bearer abc" gives "abc".
        return header != null && header.startsWith(BEARER) ? header.substring(BEARER.length()) : null;
    }

    public boolean validateToken(String token) {
        try {
            parse(token);
            return true;
        } catch (JwtException | IllegalArgumentException e) {
            // A bad signature, a malformed or an expired token only leaves the request unauthenticated.
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public UsernamePasswordAuthenticationToken getAuthentication(String token) {
        Claims claims = parse(token);
        // A missing claim gives null and so no authorities rather than an exception; names are
        // used as-is, with no role prefix added.
        List<String> authorities = claims.get("authorities", List.class);
        // The three-argument constructor marks the result authenticated; credentials stay null
        // because the signed token was the proof.
        return new UsernamePasswordAuthenticationToken(claims.getSubject(), null,
                authorities == null ? AuthorityUtils.NO_AUTHORITIES : AuthorityUtils.createAuthorityList(authorities));
    }

    private Claims parse(String token) {
        // The key is rebuilt from auth.secret on each call; hmacShaKeyFor rejects keys under 32
        // bytes, and parseSignedClaims rejects unsigned, tampered or expired tokens.
        return Jwts.parser()
                .verifyWith(Keys.hmacShaKeyFor(authProperties.secret().getBytes(StandardCharsets.UTF_8)))
                .build()
                .parseSignedClaims(token)
                .getPayload();
    }
}
