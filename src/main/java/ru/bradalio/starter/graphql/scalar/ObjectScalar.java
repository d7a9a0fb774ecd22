package ru.bradalio.starter.graphql.scalar;

import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

import org.jetbrains.annotations.NotNull;

/**
 * Coercing for a GraphQL scalar with Object on the Java side: serialize handles output, parseValue
 * variables, parseLiteral inline query literals.
 */
public class ObjectScalar implements Coercing<Object, String> {

    @Override
    public String serialize(@NotNull Object dataFetcherResult) throws CoercingSerializeException {
        return null;
    }

    @NotNull
    @Override
    public Object parseValue(@NotNull Object input) throws CoercingParseValueException {
        return null;
    }

    @NotNull
    @Override
    public Object parseLiteral(@NotNull Object input) throws CoercingParseLiteralException {
        return null;
    }
}
