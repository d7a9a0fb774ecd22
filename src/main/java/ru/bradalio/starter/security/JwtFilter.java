/*
 * Authenticates each request from a token before the later security filters run. The token
 * provider finds the token and checks it, then builds an authentication that is stored in the
 * security context for the rest of the request. A request with no token, or with one that fails
 * the check, still goes on down the chain, only unauthenticated.
 */
package ru.bradalio.starter.security;

import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.stereotype.Service;
import org.springframework.web.filter.OncePerRequestFilter;

@Service
public class JwtFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);

    @Autowired
    private TokenProvider tokenProvider;

    @Override
    protected void doFilterInternal(@NotNull HttpServletRequest request, @NotNull HttpServletResponse res,
                                    @NotNull FilterChain chain)
                                    throws IOException, ServletException {

        String token = tokenProvider.resolveToken(request);

        // Logs only whether a token came, never the token itself.
        log.info("TOKEN present: {}", token != null);

        if (token != null && tokenProvider.validateToken(token)) {
            UsernamePasswordAuthenticationToken authentication = tokenProvider.getAuthentication(token);
            // Adds the client's remote address and session id, taken from the request, to the
            // authentication.
            authentication.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));

            log.info("AUTH: {}", authentication);

            SecurityContextHolder.getContext().setAuthentication(authentication);
        }

        // Runs on every path, so a missing or rejected token never ends the request here; whether
        // access is then refused is left to later checks.
        chain.doFilter(request, res);
    }
}
