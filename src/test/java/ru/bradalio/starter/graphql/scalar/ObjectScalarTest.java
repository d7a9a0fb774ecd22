/*
 * Tests ObjectScalar, a graphql-java coercing, both inside an executable schema and on its own.
 * The first test wires it as scalar Object behind an echo field that returns its argument
 * unchanged. Input coercion and output serialization therefore run back to back. The second test
 * calls each coercing method directly with bad input and expects that method's own exception type.
 */
package ru.bradalio.starter.graphql.scalar;

import java.util.List;
import java.util.Map;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ObjectScalarTest {

    @Test
    void valueMakesRoundTripFromLiteralAndVariable() {
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(GraphQLScalarType.newScalar().name("Object").coercing(new ObjectScalar()).build())
                .type("Query", type -> type.dataFetcher("echo", env -> env.getArgument("value")))
                .build();
        GraphQL graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse("scalar Object type Query { echo(value: Object): Object }"), wiring)).build();

        // The argument is a GraphQL string holding the JSON text {"a":[1,"b"]}; the backslashes
        // escape quotes for Java and then for GraphQL.
        Object literal = graphQL.execute("{ echo(value: \"{\\\"a\\\":[1,\\\"b\\\"]}\") }").getData();
        Object variable = graphQL.execute(ExecutionInput.newExecutionInput("query($v: Object) { echo(value: $v) }")
                .variables(Map.of("v", Map.of("a", List.of(1, "b"))))).getData();

        // The output comes back as that same JSON text, not as a map.
        assertEquals(Map.of("echo", "{\"a\":[1,\"b\"]}"), literal);
        // A map variable and the JSON literal yield identical results, so both input paths reach
        // the same value.
        assertEquals(literal, variable);
    }

    @Test
    void invalidInputThrowsTheMethodsOwnException() {
        ObjectScalar scalar = new ObjectScalar();
        assertThrows(CoercingParseValueException.class, () -> scalar.parseValue("{\"a\":"));
        // A complete array followed by extra text must still fail, so trailing content is
        // rejected.
        assertThrows(CoercingParseLiteralException.class, () -> scalar.parseLiteral(new StringValue("[1] 2")));
        // A non-string literal is refused rather than converted.
        assertThrows(CoercingParseLiteralException.class, () -> scalar.parseLiteral(IntValue.of(1)));
        assertThrows(CoercingSerializeException.class, () -> scalar.serialize(new Object()));
    }
}
