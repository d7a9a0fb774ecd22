/*
 * Converts any value to and from JSON text for a GraphQL scalar. Results are written out as a JSON
 * string, string variables are parsed into plain Java objects, and inline literals must be string
 * literals holding JSON. All three methods share one static Jackson mapper. Each method wraps a
 * Jackson failure in the matching GraphQL coercion exception and keeps the original as its cause.
 */
package ru.bradalio.starter.graphql.scalar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

import org.jetbrains.annotations.NotNull;

public class ObjectScalar implements Coercing<Object, String> {

    // Trailing tokens fail too, so that only whole JSON texts are read.
    private static final ObjectMapper OBJECT_MAPPER =
            new ObjectMapper().enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    @Override
    public String serialize(@NotNull Object dataFetcherResult) throws CoercingSerializeException {
        try {
            return OBJECT_MAPPER.writeValueAsString(dataFetcherResult);
        } catch (JsonProcessingException e) {
            throw new CoercingSerializeException(e.getMessage(), e);
        }
    }

    @NotNull
    @Override
    public Object parseValue(@NotNull Object input) throws CoercingParseValueException {
        if (!(input instanceof String json)) {
            // Any other value was already decoded from the request's JSON.
            return input;
        }
        try {
            // Reading as Object.class turns JSON objects into maps, arrays into lists, and leaves
            // strings, numbers and booleans as they are.
            return OBJECT_MAPPER.readValue(json, Object.class);
        } catch (JsonProcessingException e) {
            throw new CoercingParseValueException(e.getMessage(), e);
        }
    }

    @NotNull
    @Override
    public Object parseLiteral(@NotNull Object input) throws CoercingParseLiteralException {
        if (!(input instanceof StringValue literal)) {
            // Unquoted object, list or number literals are refused here, so inline JSON in a query
            // must be written as a quoted string.
            throw new CoercingParseLiteralException("Expected a string literal holding JSON, got " + input);
        }
        try {
            return OBJECT_MAPPER.readValue(literal.getValue(), Object.class);
        } catch (JsonProcessingException e) {
            throw new CoercingParseLiteralException(e.getMessage(), e);
        }
    }
}
