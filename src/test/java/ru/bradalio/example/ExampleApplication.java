/*
 * Minimal Boot host with one endpoint. GET /me is open only to an authenticated caller and returns
 * the principal name followed by its authority list, so a test can read back what the bearer token
 * produced.
 */
package ru.bradalio.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Example host, outside ru.bradalio.starter so that the library comes in through its registration.
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/me")
    @PreAuthorize("isAuthenticated()")
    public String me(Authentication authentication) {
        // For the test token this renders "alice [USER, ADMIN]", the list's own toString.
        return authentication.getName() + " " + authentication.getAuthorities();
    }
}
