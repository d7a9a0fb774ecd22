package ru.bradalio.starter.configuration;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

import ru.bradalio.starter.properties.AuthProperties;
import ru.bradalio.starter.security.JwtFilter;
import ru.bradalio.starter.security.TokenProvider;

@Configuration
@EnableConfigurationProperties(AuthProperties.class)
public class AuthConfiguration {

    @Bean
    JwtFilter jwtFilter() {
        return new JwtFilter();
    }

    @Bean
    TokenProvider tokenProvider() {
        return new TokenProvider();
    }

    @Bean
    PasswordEncoder passwordEncoder() {
        // BCrypt's default cost, 10 (2^10 rounds), keeps leaked hashes slow to crack. Each hash stores its own
        // cost, so existing hashes still match if it changes.
        return new BCryptPasswordEncoder();
    }
}
