/*
 * Builds the HTTP security chain. Every request is let through at the URL level, and the JWT
 * filter runs ahead of the username-password filter to set the authentication. CSRF, CORS, HTTP
 * basic and form login are all switched off, and no session is kept. Access rules therefore rest
 * on the method-level checks enabled here, which read the authentication the filter put in place.
 */
package ru.bradalio.starter.security;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.AbstractHttpConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

// Before Boot's own security so that this chain, not its default one, is the one in force.
@Configuration
@AutoConfigureBefore(SecurityAutoConfiguration.class)
@EnableMethodSecurity
public class WebSecurity {

    private final JwtFilter jwtFilter;

    @Autowired
    public WebSecurity(JwtFilter jwtFilter) {
        this.jwtFilter = jwtFilter;
    }

    @Bean
    SecurityFilterChain defaultSecurityFilterChain(HttpSecurity http) throws Exception {

        // No URL needs authentication, so a request without a valid token still reaches the
        // controllers unless a method check stops it.
        http.authorizeHttpRequests( authorize ->
               authorize.anyRequest().permitAll()
            )
            .addFilterBefore(jwtFilter, UsernamePasswordAuthenticationFilter.class)
            .csrf(AbstractHttpConfigurer::disable)
            .cors(AbstractHttpConfigurer::disable)
            .httpBasic(AbstractHttpConfigurer::disable)
            .formLogin(AbstractHttpConfigurer::disable)
            .sessionManagement(session -> {
                // With STATELESS, security stores no authentication in a session, so the filter
                // has to set it again from the token on every request.
                session.sessionCreationPolicy(SessionCreationPolicy.STATELESS);
            });

        return http.build();
    }
}
