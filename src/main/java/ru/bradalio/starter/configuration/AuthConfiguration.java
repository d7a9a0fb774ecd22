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
        // Strength 4 is the lowest cost BCrypt accepts: 2^4 = 16 rounds. Each hash stores its own
        // cost, so existing hashes still match if it changes.
        return new BCryptPasswordEncoder(4);
    }
}
